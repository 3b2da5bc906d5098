package com.jallevo.educatednumbers;

import java.util.Map;

public class StatsCache
{
    public static class StatEntry
    {
        public int count;
        public int rank;
        public String label;
    }
    Map<Integer,StatEntry> numberStatsByIdA=null, numberStatsByIdB=null, numberStatsByIdC=null, numberStatsByIdD=null;
    Map<String,StatEntry> numberStatsByNameA=null, numberStatsByNameB=null, numberStatsByNameC=null, numberStatsByNameD=null, numberStatsByNameE=null,
            numberStatsByNameF=null, numberStatsByNameG=null, numberStatsByNameH=null, numberStatsByNameI=null, numberStatsByNameJ=null,
            numberStatsByNameK=null, numberStatsByNameL=null, numberStatsByNameM=null, numberStatsByNameN=null, numberStatsByNameO=null;

    Map<Integer,StatEntry> jokerStatsByIdA=null, jokerStatsByIdB=null, jokerStatsByIdC=null, jokerStatsByIdD=null;
    Map<Integer, Integer> drawCountById=null;
}
