package com.obtatec.client.photopicker;

import java.io.Serializable;

/**
 * The picker's photo settings, carried as the "image_config" extra.
 */
public class ImageConfig implements Serializable {
    private static final long serialVersionUID = 1L;
}
