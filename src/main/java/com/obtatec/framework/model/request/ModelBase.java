/*
 * Empty abstract class with no members, held as the model type by request bases.
 */
package com.obtatec.framework.model.request;

public abstract class ModelBase {
}
