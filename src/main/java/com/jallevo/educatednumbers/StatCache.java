package com.jallevo.educatednumbers;

/** Another name of StatsCache. */
public class StatCache extends StatsCache {
}
