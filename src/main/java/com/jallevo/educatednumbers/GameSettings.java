package com.jallevo.educatednumbers;

/** Another name of AppSettings.GameSettings. */
public class GameSettings extends AppSettings.GameSettings {
}
