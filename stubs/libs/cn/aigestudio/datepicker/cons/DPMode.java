/*
 * Stand-in for the AigeStudio DatePicker library (cn.aigestudio.datepicker), which no registry serves, and whose
 * three-value setDate is this app's own. Written from its caller DatePickUtil, with only the members it calls.
 */
package cn.aigestudio.datepicker.cons;

/** Pick mode of the date picker; the app picks one day. */
public enum DPMode {
    SINGLE
}
