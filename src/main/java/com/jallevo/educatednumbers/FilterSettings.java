package com.jallevo.educatednumbers;

/** Another name of AppSettings. */
public class FilterSettings extends AppSettings {
}
