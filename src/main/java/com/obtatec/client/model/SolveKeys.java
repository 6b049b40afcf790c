/*
 * Holds the "solve" and "id" keys; like IdsKeys, this class is not final.
 */
package com.obtatec.client.model;

public class SolveKeys {
    public static final String solveKey = "solve";
    public static final String ID = "id";
	final ClientModule clientModule;
	
	public SolveKeys(ClientModule theModule) {
        this.clientModule = theModule;
        
    }
}
