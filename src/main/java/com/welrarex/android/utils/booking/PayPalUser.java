/*
 * Holds a user name and a credential string given at construction.
 */
package com.welrarex.android.utils.booking;

public class PayPalUser
{
	public String user; 
	public String cred;
	
	public PayPalUser(String user, String pass)
	{
		this.user = user;
		this.cred = pass;
	}
}
