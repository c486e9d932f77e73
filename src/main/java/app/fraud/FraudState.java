/*
 * Lazily creates one shared FraudState whose config starts as an empty FraudConfigData, so callers
 * of getInstance can write its fields at once.
 */
package app.fraud;

import com.iovation.mobile.android.FraudForceConfiguration;

public class FraudState {
   public  FraudConfigData config;
   public  FraudForceConfiguration fraudConfiguration;

   public static FraudState instance = null;

   public static FraudState getInstance() {
      if(instance == null) {
         instance = new FraudState();
         instance.config = new FraudConfigData();
      }

      return instance;
   }
}
