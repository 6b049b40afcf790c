package com.obtatec.client.model;

/**
 * Declares no fields or methods, so only the default constructor and Object's members exist.
 */
public class EmptyModel2 {
}
