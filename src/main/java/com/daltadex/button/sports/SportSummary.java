/*
 * Holds one summary's text and date, walk, run and sleep seconds, and step count.
 */
package com.daltadex.button.sports;

class SportSummary {
    public String summaryText;
    public String dateText;
    public int walkSeconds;
    public int runSeconds;
    public int stepCount;
    public int sleepSeconds;
}
