/*
 * Adds nothing to ModelBase; AppConfigModel is built from an instance of it.
 */
package com.obtatec.client.model;

import com.obtatec.framework.model.request.ModelBase;

public class ClientModel extends ModelBase {

}
