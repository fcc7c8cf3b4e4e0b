/*
 * Declares an empty type with no fields or methods.
 */
package com.example.paylib.bean;

public class PayWindowValue {
}
