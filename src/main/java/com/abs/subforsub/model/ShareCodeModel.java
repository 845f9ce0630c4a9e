/*
 * Declares a type with no fields or methods of its own.
 */
package com.abs.subforsub.model;

public class ShareCodeModel {
}
