/*
 * Defines keys for an image list: id, oid, image, total, sign, a delete key and sort order. It
 * stores the ClientModule it was built with.
 */
package com.obtatec.client.model;

public final class ImageListKeys {
    public static final String idKey = "id";
    public static final String oidKey = "oid";
    public static final String IMAGE = "img";
    public static final String TOTAL = "total";
    public static final String SIGN = "sign";
    public static final String delKey = "del";
    public static final String sortKey = "sort";
    final ClientModule clientModule;
    
    public ImageListKeys(ClientModule theModule) {
        this.clientModule = theModule;
        
    }

}
