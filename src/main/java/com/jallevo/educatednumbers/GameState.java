package com.jallevo.educatednumbers;

import java.util.ArrayList;

public class GameState {

    public GameState(AppSettings config)
    {
        layout=new Layout((int)Math.ceil(config.settings.maxLength/10.0F));
        progress.listUpperB=new int[(int)Math.ceil(config.settings.maxLength/10.0F)];
        progress.listUpperE=new int[config.settings.initialLevel];
        initialLevel = config.settings.initialLevel;
        levelCount = config.settings.levelCount;
        session.listK0=new int[config.settings.cellGrid.length];
        session.listQ0=new int[config.settings.cellGridPrev.length];
        session.listW0=new int[config.settings.rowCells.length];
    }
    public Layout layout;
    public int mode;
    public boolean fresh=true;
    public int initialLevel;
    public int levelCount;
    public boolean loaded;

    int stateHash() {
        int hash = 1;
        hash = 73 * hash + Boolean.valueOf(progress.flagO).hashCode();
        hash = 73 * hash + Boolean.valueOf(progress.flagP).hashCode();
        hash = 73 * hash + Boolean.valueOf(progress.flagQ).hashCode();
        hash = 73 * hash + Integer.valueOf(progress.countR).hashCode();
        hash = 73 * hash + Integer.valueOf(progress.countS).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagC).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagD).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagE).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countG).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countH).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagJ).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagK).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagL).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countO).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countP).hashCode();
        hash = 73 * hash + Boolean.valueOf(progress.flagT).hashCode();
        hash = 73 * hash + Boolean.valueOf(progress.flagU).hashCode();
        hash = 73 * hash + Boolean.valueOf(progress.flagV).hashCode();
        hash = 73 * hash + Integer.valueOf(progress.countW).hashCode();
        hash = 73 * hash + Integer.valueOf(progress.countX).hashCode();
        return hash;
    }

    @Override
    public int hashCode() {
        int hash = 1;
        hash = 73 * hash + Integer.valueOf(mode).hashCode();
        hash = 73 * hash + Integer.valueOf(initialLevel).hashCode();
        hash = 73 * hash + progress.itemsC.hashCode();
        hash = 73 * hash + Boolean.valueOf(progress.flagE).hashCode();
        hash = 73 * hash + Boolean.valueOf(progress.flagF).hashCode();
        hash = 73 * hash + Boolean.valueOf(progress.flagG).hashCode();
        hash = 73 * hash + Boolean.valueOf(progress.flagH).hashCode();
        hash = 73 * hash + Boolean.valueOf(progress.flagI).hashCode();
        hash = 73 * hash + Boolean.valueOf(progress.flagJ).hashCode();
        hash = 73 * hash + Boolean.valueOf(progress.flagK).hashCode();
        hash = 73 * hash + Boolean.valueOf(progress.flagL).hashCode();
        hash = 73 * hash + Integer.valueOf(progress.countM).hashCode();
        hash = 73 * hash + Integer.valueOf(progress.countN).hashCode();
        hash = 73 * hash + Boolean.valueOf(progress.flagO).hashCode();
        hash = 73 * hash + Boolean.valueOf(progress.flagP).hashCode();
        hash = 73 * hash + Boolean.valueOf(progress.flagQ).hashCode();
        hash = 73 * hash + Integer.valueOf(progress.countR).hashCode();
        hash = 73 * hash + Integer.valueOf(progress.countS).hashCode();
        hash = 73 * hash + Boolean.valueOf(progress.flagT).hashCode();
        hash = 73 * hash + Boolean.valueOf(progress.flagU).hashCode();
        hash = 73 * hash + Boolean.valueOf(progress.flagV).hashCode();
        hash = 73 * hash + Integer.valueOf(progress.countW).hashCode();
        hash = 73 * hash + Integer.valueOf(progress.countX).hashCode();
        hash = 73 * hash + Boolean.valueOf(progress.flagY).hashCode();
        hash = 73 * hash + Boolean.valueOf(progress.flagZ).hashCode();
        if (progress.optFlagUpperA != null) {
            hash = 73 * hash + progress.optFlagUpperA.hashCode();
        }
        for (int i = 0; i < progress.listUpperB.length; i++) {
            hash = 73 * hash + Integer.valueOf(progress.listUpperB[i]).hashCode();
        }
        hash = 73 * hash + Boolean.valueOf(progress.flagUpperC).hashCode();
        hash = 73 * hash + Boolean.valueOf(progress.flagUpperD).hashCode();
        for (int i = 0; i < progress.listUpperE.length; i++) {
            hash = 73 * hash + Integer.valueOf(progress.listUpperE[i]).hashCode();
        }
        hash = 73 * hash + Boolean.valueOf(session.flagU).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagX).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countY).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagV).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countW).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagUpperP).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagUpperQ).hashCode();
        for (int i = 0; i < session.listUpperR.length; i++) {
            hash = 73 * hash + Integer.valueOf(session.listUpperR[i]).hashCode();
        }
        if (session.optFlagUpperS != null) {
            hash = 73 * hash + session.optFlagUpperS.hashCode();
        }
        hash = 73 * hash + Boolean.valueOf(session.flagUpperT).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countUpperU).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagUpperV).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countUpperW).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagUpperX).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countUpperZ).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countA0).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagUpperY).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagB0).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagC0).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countD0).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagE0).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagF0).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countG0).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countH0).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagI0).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagJ0).hashCode();
        for (int i = 0; i < session.listK0.length; i++) {
            hash = 73 * hash + Integer.valueOf(session.listK0[i]).hashCode();
        }
        if (session.optFlagL0 != null) {
            hash = 73 * hash + session.optFlagL0.hashCode();
        }
        hash = 73 * hash + Boolean.valueOf(session.flagM0).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countN0).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagO0).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagP0).hashCode();
        for (int i = 0; i < session.listQ0.length; i++) {
            hash = 73 * hash + Integer.valueOf(session.listQ0[i]).hashCode();
        }
        if (session.optFlagR0 != null) {
            hash = 73 * hash + session.optFlagR0.hashCode();
        }
        hash = 73 * hash + Boolean.valueOf(session.flagS0).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countT0).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagU0).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagV0).hashCode();
        for (int i = 0; i < session.listW0.length; i++) {
            hash = 73 * hash + Integer.valueOf(session.listW0[i]).hashCode();
        }
        if (session.optFlagX0 != null) {
            hash = 73 * hash + session.optFlagX0.hashCode();
        }
        hash = 73 * hash + Boolean.valueOf(session.flagY0).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countZ0).hashCode();
        hash = 73 * hash + Boolean.valueOf(progress.flagUpperF).hashCode();
        hash = 73 * hash + Boolean.valueOf(progress.flagUpperH).hashCode();
        hash = 73 * hash + Integer.valueOf(progress.countUpperJ).hashCode();
        hash = 73 * hash + (progress.itemsUpperK != null ? progress.itemsUpperK.hashCode() : 1);
        hash = 73 * hash + (progress.itemsUpperL != null ? progress.itemsUpperL.hashCode() : 1);
        hash = 73 * hash + (progress.itemsUpperO != null ? progress.itemsUpperO.hashCode() : 1);
        hash = 73 * hash + Boolean.valueOf(progress.flagUpperR).hashCode();
        hash = 73 * hash + Boolean.valueOf(progress.flagUpperS).hashCode();
        hash = 73 * hash + Integer.valueOf(progress.countUpperT).hashCode();
        hash = 73 * hash + Integer.valueOf(progress.countUpperU).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagUpperN1).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagUpperO1).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countUpperP1).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countUpperQ1).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagA).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countB).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagC).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagD).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagE).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagF).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countG).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countH).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagUpperR1).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagUpperS1).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countUpperT1).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countUpperU1).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countI).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagJ).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagK).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagL).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagM).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagN).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countO).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countP).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagUpperV1).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagUpperW1).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countUpperX1).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countUpperY1).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countQ).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countR).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagS).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countT).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagUpperZ1).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagA2).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countB2).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countC2).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagZ).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagUpperA).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countUpperB).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagUpperC).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countUpperE).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countUpperF).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagUpperD).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagUpperG).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagUpperH).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countUpperI).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagUpperJ).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countUpperL).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countUpperM).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagUpperK).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagUpperN).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countUpperO).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagUpperA0).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagUpperB0).hashCode();
        if(session.optFlagUpperC0!=null){hash=73*hash+session.optFlagUpperC0.hashCode();}
        for(int i=0;i<session.listUpperD0.length;i++){hash=73*hash+Integer.valueOf(session.listUpperD0[i]).hashCode();}
        hash = 73 * hash + Boolean.valueOf(session.flagUpperE0).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countUpperF0).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagUpperG0).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagUpperH0).hashCode();
        if(session.optFlagUpperI0!=null){hash=73*hash+session.optFlagUpperI0.hashCode();}
        for(int i=0;i<session.listUpperJ0.length;i++){hash=73*hash+Integer.valueOf(session.listUpperJ0[i]).hashCode();}
        hash = 73 * hash + Boolean.valueOf(session.flagUpperK0).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countUpperL0).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagUpperM0).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagUpperN0).hashCode();
        if(session.optFlagUpperO0!=null){hash=73*hash+session.optFlagUpperO0.hashCode();}
        for(int i=0;i<session.listUpperP0.length;i++){hash=73*hash+Integer.valueOf(session.listUpperP0[i]).hashCode();}
        hash = 73 * hash + Boolean.valueOf(session.flagUpperS0).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countUpperT0).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagUpperU0).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagUpperV0).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagUpperW0).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countUpperX0).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countUpperY0).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagR1).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagS1).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagT1).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagU1).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagV1).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countW1).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countX1).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countY1).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countZ1).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagUpperA1).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countUpperB1).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagUpperC1).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagUpperD1).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagUpperE1).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagUpperF1).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagUpperG1).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countUpperH1).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countUpperI1).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countUpperJ1).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countUpperK1).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagUpperL1).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countUpperM1).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagUpperZ0).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countE1).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagA1).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagB1).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagC1).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagD1).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagF1).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countL1).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countM1).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagG1).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagH1).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countN1).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countO1).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagI1).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagJ1).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countP1).hashCode();
        hash = 73 * hash + Integer.valueOf(session.countQ1).hashCode();
        hash = 73 * hash + Boolean.valueOf(session.flagK1).hashCode();
        // The remaining state only counts once the set is no longer fresh
        if(!fresh){
        hash = 73 * hash + Integer.valueOf(levelCount).hashCode();
        hash = 73 * hash + progress.itemsD.hashCode();
        hash = 73 * hash + Boolean.valueOf(progress.flagUpperG).hashCode();
        hash = 73 * hash + Boolean.valueOf(progress.flagUpperI).hashCode();
        hash = 73 * hash + (progress.itemsUpperM != null ? progress.itemsUpperM.hashCode() : 1);
        hash = 73 * hash + (progress.itemsUpperN != null ? progress.itemsUpperN.hashCode() : 1);
        hash = 73 * hash + (progress.itemsUpperP != null ? progress.itemsUpperP.hashCode() : 1);
        hash = 73 * hash + Boolean.valueOf(progress.flagUpperV).hashCode();
        hash = 73 * hash + Boolean.valueOf(progress.flagUpperW).hashCode();
        hash = 73 * hash + Boolean.valueOf(progress.flagUpperX).hashCode();
        hash = 73 * hash + Boolean.valueOf(progress.flagUpperY).hashCode();
        hash = 73 * hash + Integer.valueOf(progress.countUpperZ).hashCode();
        hash = 73 * hash + Integer.valueOf(progress.countA0).hashCode();
        }
        return hash;
    }

    public ProgressState progress=new ProgressState();
    public Session session=new Session();
    public StatCache stats = new StatCache();
    public Options options=new Options();
    public FilterOptions filterOptions=new FilterOptions();
    public CountFilters countFilters=new CountFilters();
    public SumFilters sumFilters=new SumFilters();
    public static class Options{}
    public static class FilterOptions{}
    public static class CountFilters{}
    public static class SumFilters{}
    public static class ProgressState{
        public ArrayList<Integer> itemsC=new ArrayList<Integer>();
        public ArrayList<Integer> itemsD=new ArrayList<Integer>();
        boolean flagE;
        boolean flagF;
        boolean flagG;
        boolean flagH;
        boolean flagI;
        boolean flagJ;
        boolean flagK;
        boolean flagL;
        int countM;
        int countN;
        boolean flagO;
        boolean flagP;
        boolean flagQ;
        int countR;
        int countS;
        boolean flagT;
        boolean flagU;
        boolean flagV;
        int countW;
        int countX;
        boolean flagY;
        boolean flagZ;
        Boolean optFlagUpperA;
        int[] listUpperB;
        boolean flagUpperC;
        boolean flagUpperD;
        int[] listUpperE;
        boolean flagUpperF;
        boolean flagUpperG;
        int countUpperJ=0;
        ArrayList<Integer> itemsUpperK=null;
        ArrayList<Integer> itemsUpperL=null;
        ArrayList<Integer> itemsUpperM = null;
        ArrayList<Integer> itemsUpperN = null;
        ArrayList<Integer> itemsUpperO=null;
        boolean flagUpperR;
        boolean flagUpperS;
        int countUpperT;
        int countUpperU;
        ArrayList<Integer> itemsUpperP = null;
        boolean flagUpperV;
        boolean flagUpperW;
        boolean flagUpperX;
        boolean flagUpperY;
        int countUpperZ;
        int countA0;
        ArrayList<String> textsUpperQ=new ArrayList<String>();
        public Cell[] cells;
        public Cell[] extraCells;
        boolean flagUpperH;
        boolean flagUpperI;
    }
    public static class Session{
        boolean flagUpperA;
        boolean flagUpperA0;
        boolean flagUpperA1;
        int countUpperB;
        boolean flagUpperB0;
        int countUpperB1;
        boolean flagUpperC;
        Boolean optFlagUpperC0;
        boolean flagUpperC1;
        boolean flagUpperD;
        boolean flagUpperD1;
        int countUpperE;
        boolean flagUpperE0;
        boolean flagUpperE1;
        int countUpperF;
        int countUpperF0;
        boolean flagUpperF1;
        boolean flagUpperG;
        boolean flagUpperG0;
        boolean flagUpperG1;
        boolean flagUpperH;
        boolean flagUpperH0;
        int countUpperH1;
        int countUpperI;
        Boolean optFlagUpperI0;
        int countUpperI1;
        boolean flagUpperJ;
        int countUpperJ1;
        boolean flagUpperK;
        boolean flagUpperK0;
        int countUpperK1;
        int countUpperL;
        int countUpperL0;
        boolean flagUpperL1;
        int countUpperM;
        boolean flagUpperM0;
        int countUpperM1;
        boolean flagUpperN;
        boolean flagUpperN0;
        boolean flagUpperN1;
        int countUpperO;
        Boolean optFlagUpperO0;
        boolean flagUpperO1;
        boolean flagUpperP;
        int countUpperP1;
        boolean flagUpperQ;
        boolean flagUpperQ0;
        int countUpperQ1;
        int countUpperR0;
        boolean flagUpperR1;
        Boolean optFlagUpperS;
        boolean flagUpperS0;
        boolean flagUpperS1;
        boolean flagUpperT;
        int countUpperT0;
        int countUpperT1;
        int countUpperU;
        boolean flagUpperU0;
        int countUpperU1;
        boolean flagUpperV;
        boolean flagUpperV0;
        boolean flagUpperV1;
        int countUpperW;
        boolean flagUpperW0;
        boolean flagUpperW1;
        boolean flagUpperX;
        int countUpperX0;
        int countUpperX1;
        boolean flagUpperY;
        int countUpperY0;
        int countUpperY1;
        int countUpperZ;
        boolean flagUpperZ0;
        boolean flagUpperZ1;
        boolean flagA;
        int countA0;
        boolean flagA1;
        boolean flagA2;
        int countB;
        boolean flagB0;
        boolean flagB1;
        int countB2;
        boolean flagC;
        boolean flagC0;
        boolean flagC1;
        int countC2;
        boolean flagD;
        int countD0;
        boolean flagD1;
        boolean flagE;
        boolean flagE0;
        int countE1;
        boolean flagF;
        boolean flagF0;
        boolean flagF1;
        int countG;
        int countG0;
        boolean flagG1;
        int countH;
        int countH0;
        boolean flagH1;
        int countI;
        boolean flagI0;
        boolean flagI1;
        boolean flagJ;
        boolean flagJ0;
        boolean flagJ1;
        boolean flagK;
        int[] listK0;
        boolean flagK1;
        boolean flagL;
        Boolean optFlagL0;
        int countL1;
        boolean flagM;
        boolean flagM0;
        int countM1;
        boolean flagN;
        int countN0;
        int countN1;
        int countO;
        boolean flagO0;
        int countO1;
        int countP;
        boolean flagP0;
        int countP1;
        int countQ;
        int[] listQ0;
        int countQ1;
        int countR;
        Boolean optFlagR0;
        boolean flagR1;
        boolean flagS;
        boolean flagS0;
        boolean flagS1;
        int countT;
        int countT0;
        boolean flagT1;
        boolean flagU;
        boolean flagU0;
        boolean flagU1;
        boolean flagV;
        boolean flagV0;
        boolean flagV1;
        int countW;
        int[] listW0;
        int countW1;
        boolean flagX;
        Boolean optFlagX0;
        int countX1;
        int countY;
        boolean flagY0;
        int countY1;
        boolean flagZ;
        int countZ0;
        int countZ1;
        int[] listUpperR=new int[20];
        int[] listUpperD0=new int[5];
        int[] listUpperJ0=new int[5];
        int[] listUpperP0=new int[3];
    }
    public static class Cell {
        public Integer number=0;
        public Boolean marked;
        public Integer delay=0;
        public boolean extra=false;
        public Integer total=0;
        public Integer previousDelay;
        public int hotColdTotal;
        public Boolean hot;
        public String info;
}
    public static class Layout {

        public int countA;
        int countB;
        int countC;
        int[] listD;
        int[] listE=new int[5];
        int[] listF=new int[5];
        int countG;
        int countH;
        int countI;
        int countJ;
        int countK;
        int countL;
        int countM;
        int countN;
        int countO;
        int countP;
        int countQ;
        int countR;
        int countS;
        int countT;
        int countU;
        int countV;
        int countW;
        int countX;
        int countY;
        int countZ;
        int countUpperA;
        int countUpperB;
        int countUpperC;
        int countUpperD;
        int countUpperE;
        int countUpperF;
        int countUpperG;
        int countUpperH;
        int countUpperI;
        int countUpperJ;
        int countUpperK;
        int countUpperL;
        int countUpperM;
        int countUpperN;
        int countUpperO;
        int[] listUpperP;
        int[] listUpperQ;
        int[] listUpperR;
        int countUpperS;
        int countUpperT;
        int countUpperU;
        int countUpperV;
        int countUpperW;
        int countUpperX;
        int countUpperY;

        private Layout(int i) {
            listD=new int[i];
        }

    }

}
