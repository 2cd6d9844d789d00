/*
 * Holds two fixed strings that getkidBanner and getkidCp return unchanged; nothing changes them
 * after construction.
 */
package com.sydato;

public class keyinfo {
        
	private String kidBanner =  "YOUR_BANNER_AD_UNIT_ID";
	private String kidCp =  "YOUR_INTERSTITIAL_AD_UNIT_ID";
	
	public keyinfo(){
		
	}
	
	public String getkidBanner(){
		return  kidBanner;
	} 
	public String getkidCp(){
		return  kidCp;
	}
 }
