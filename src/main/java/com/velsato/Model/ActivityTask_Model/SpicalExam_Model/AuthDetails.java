/*
 * Empty element type for AuthData lists; parsed entries keep no values.
 */
package com.velsato.Model.ActivityTask_Model.SpicalExam_Model;

public class AuthDetails {
}
