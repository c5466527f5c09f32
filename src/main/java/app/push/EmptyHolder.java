/*
 * Declares an empty public class with no fields or methods.
 */
package app.push;

public class EmptyHolder {}
