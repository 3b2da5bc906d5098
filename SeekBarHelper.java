package com.jallevo.educatednumbers;
public class SeekBarHelper extends SettingsHelper { }
