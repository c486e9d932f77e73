/*
 * Holds the parsed fraud config: its hash and two comma-split string lists.
 */
package app.fraud;

public class FraudConfigData {

   public String hash;
   public String[] suLocations;
   public String[] appList;
}
