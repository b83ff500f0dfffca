/*
 * Empty public class with no fields, methods or behavior.
 */
package md.idc.iptv;

public class DataBindingTriggerClass {}
