package com.jallevo.educatednumbers;

// One class with ControlsHelper, whose file holds all its members; this name stays for the callers that use it.
public class DialogDataHelper extends ControlsHelper {
}
