/*
 * Plain mutable holder pairing a subject string with a color code string; both stay null until
 * their setters run.
 */
package com.velsato.Model.Graph_Model;

public class GraphColorData {
    String Subject;
    String ColorCode;

    public String getColorCode() {
        return ColorCode;
    }

    public String getSubject() {
        return Subject;
    }

    public void setColorCode(String colorCode) {
        ColorCode = colorCode;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }
}
