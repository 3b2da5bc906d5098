package com.jallevo.educatednumbers;

public class DrawResult {
    public Layout2 layout = new Layout2();
    public static class Layout2 {
        public Layout2() {
            this.digitCounts = new int[10][2];
            this.lastDigitCounts = new int[10][2];
            this.cursor = new Accumulator();
            this.rows = 0;
            this.lowCount = 0;
            this.highCount = 0;
            this.oddCount = 0;
            this.evenCount = 0;
            this.primeCounter = new Accumulator();
        }
    	public int[][] tensCounts;
        public int[][] parities;
        public int[][] digitCounts;
        public int[][] lastDigitCounts;
        public boolean[] marked;
        public boolean[] flagsB;
        public Accumulator cursor;
        public int rows;
        public int lowCount;
        public int highCount;
        public int oddCount;
        public int evenCount;
        public Accumulator primeCounter;
        public GameState.Cell[] numbers;
        public GameState.Cell[] extraNumbers;
    }
    Stats scores = new Stats();
    public static class Stats {
        public Stats() {
            this.hits = 0;
            this.misses = 0;
            this.streak = 0;
            this.retries = 0;
            this.errors = 0;
            this.passes = 0;
            this.skips = 0;
            this.attempts = 0;
            this.bonus = 0;
            this.accumA = new Accumulator();
            this.accumB = new Accumulator();
            this.accumC = new Accumulator();
            this.accumD = new Accumulator();
            this.pendingScore = null;
            this.pairDelays = new Accumulator();
            this.matchedPairDelays = new Accumulator();
            this.tripleDelays = new Accumulator();
            this.matchedTripleDelays = new Accumulator();
            this.pendingPenalty = null;
        	this.turnCount = 0;
            this.turnLimit = 0;
            this.roundCount = 0;
            this.roundLimit = 0;
            this.hitCount = 0;
            this.missCount = 0;
            this.streakCount = 0;
            this.maxStreak = 0;
            this.lives = 0;
            this.level = 0;
            this.stage = 0;
            this.step = 0;
            this.phase = 0;
            this.tries = 0;
            this.maxTries = 0;
            this.elapsed = 0;
            this.timeLeft = 0;
            this.speed = 0;
            this.power = 0;
            this.armor = 0;
            this.shield = 0;
            this.ammo = 0;
            this.reload = 0;
            this.range = 0;
            this.rating = 0;
            this.defense = 0;
            this.luck = 0;
            this.karma = 0;
            this.gold = 0;
            this.silver = 0;
            this.bronze = 0;
            this.xp = 0;
            this.maxXp = 0;
            this.rank = 0;
            this.badge = 0;
            this.medal = 0;
            this.trophy = 0;
            this.crown = 0;
            this.gem = 0;
            this.coin = 0;
            this.token = 0;
            this.ticket = 0;
            this.keyCount = 0;
            this.doorCount = 0;
            this.chestCount = 0;
            this.mapCount = 0;
            this.noteCount = 0;
            this.linkCount = 0;
            this.flagCount = 0;
            this.delaySumLastDate = "";
            this.gapSumLastDate = "";
            this.gapPatternLastDate = "";
            this.gridSectionLastDate = "";
            this.combinedSectionLastDate = "";
            this.rowSectionLastDate = "";
            this.firstSectionLastDate = "";
            this.fivesLastDate = "";
            this.nameI = "";
            this.nameJ = "";
            this.delayCommonDate = "";
            this.delayCommonNumbers = "";
            this.appearCommonDate = "";
            this.appearCommonNumbers = "";
            this.lowHighLastDate = "";
            this.oddEvenLastDate = "";
            this.lowHighOddEvenLastDate = "";
            this.tensLastDate = "";
            this.parityLastDate = "";
            this.delayRangeLastDate = "";
            this.frequencyRankLastDate = "";
            this.combinedRangeDate = "";
            this.digitCountLastDate = "";
            this.lastDigitLastDate = "";
            this.lastDigitsLastDate = "";
            this.digitalRootLastDate = "";
            this.appearSumLastDate = "";
            this.numberSumDiffLastDate = "";
            this.delaySumDiffLastDate = "";
            this.appearSumDiffLastDate = "";
            this.gapSumDiffLastDate = "";
            this.frequencyRanks = new int[5][2];
            this.delayRanges = new int[5][2];
            this.trends = new int[3][2];
            this.gapPatterns = new String[]{"", ""};
            this.fivesCounts = new int[20][2];
            this.gridSectionCounts = null;
            this.firstSectionCounts = null;
            this.rowSectionCounts = null;
            this.serial = 0;
            this.revision = 0;
            this.version = 0;
            this.flagX = 0;
            this.flagY = 0;
            this.flagZ = 0;
            this.weight = 0;
            this.lengthA = 0;
            this.lengthB = 0;
            this.lengthC = 0;
            this.indexA = 0;
            this.indexB = 0;
            this.indexC = 0;
            this.indexD = 0;
            this.indexE = 0;
            this.indexF = 0;
            this.distinctDigits = new Accumulator();
            this.distinctLastDigits = new Accumulator();
            this.fiveGroups = new Accumulator();
        }

    	public int hits;
        public int misses;
        int streak;
        int retries;
        int errors;
        int passes;

        int skips;
        int attempts;
        int bonus;

        Accumulator accumA;
        Accumulator accumB;
        Accumulator accumC;
        Accumulator accumD;

        private Integer pendingScore;
        Accumulator pairDelays;
        Accumulator matchedPairDelays;
        Accumulator tripleDelays;
        Accumulator matchedTripleDelays;


        private Integer pendingPenalty;
        int turnCount;
        int turnLimit;
        int roundCount;
        int roundLimit;
        int hitCount;
        int missCount;
        int streakCount;
        int maxStreak;
        int lives;
        int level;
        int stage;
        int step;
        int phase;
        int tries;
        int maxTries;
        int elapsed;
        int timeLeft;
        int speed;
        int power;
        int armor;
        int shield;
        int ammo;
        int reload;
        int range;
        int rating;
        int defense;
        int luck;
        int karma;
        int gold;
        int silver;
        int bronze;
        int xp;
        int maxXp;
        int rank;
        int badge;
        int medal;
        int trophy;
        int crown;
        int gem;
        int coin;
        int token;
        int ticket;
        int keyCount;
        int doorCount;
        int chestCount;
        int mapCount;
        int noteCount;
        int linkCount;
        int flagCount;
        String delaySumLastDate ;
        String gapSumLastDate ;
        String gapPatternLastDate ;
        String gridSectionLastDate ;
        String combinedSectionLastDate ;
        String rowSectionLastDate ;
        String firstSectionLastDate ;
        String fivesLastDate ;
        String nameI ;
        String nameJ ;
        String delayCommonDate ;
        String delayCommonNumbers ;
        String appearCommonDate ;
        String appearCommonNumbers ;
        String lowHighLastDate ;
        String oddEvenLastDate ;
        String lowHighOddEvenLastDate ;
        String tensLastDate ;
        String parityLastDate ;
        String delayRangeLastDate ;
        String frequencyRankLastDate ;
        String combinedRangeDate ;
        String digitCountLastDate ;
        String lastDigitLastDate ;
        String lastDigitsLastDate ;
        String digitalRootLastDate ;
        String appearSumLastDate ;
        String numberSumDiffLastDate ;
        String delaySumDiffLastDate ;
        String appearSumDiffLastDate ;
        String gapSumDiffLastDate ;
        int[][] frequencyRanks ;
        int[][] delayRanges ;
        int[][] trends ;
        String[] gapPatterns;

        int[][] fivesCounts ;
        int[][] gridSectionCounts ;
        int[][] firstSectionCounts ;
        int[][] rowSectionCounts ;

        int serial;
        int revision;
        int version;

        int flagX;
        int flagY;
        int flagZ;
        int weight;
        int lengthA;
        int lengthB;
        int lengthC;
        int indexA;
        int indexB;
        int indexC;
        int indexD;
        int indexE;
        int indexF;

        Accumulator distinctDigits;
        Accumulator distinctLastDigits;
        Accumulator fiveGroups;

        // values as DrawStatsLoader2 writes them and ResultPanel reads them
        int drawId;
        int delaySum;
        int appearSum;
        int gapPatternCount;
        int fivesCount;
        int gridSectionCount;
        int rowSectionCount;
        int firstSectionCount;
        int tensCount;
        int parityCount;
        int digitCountCount;
        int lastDigitCount;
        int digitalRootCount;
        int appearSumCount;
        int numberSumRoot;
        int delaySumRoot;
        int appearSumRoot;
        int gapSumRoot;
        int delaySumLastDraw;
        int delaySumCount;
        int gapSumLastDraw;
        int gapSumCount;
        int gapPatternLastDraw;
        int gridSectionLastDraw;
        int combinedSectionCount;
        int rowSectionLastDraw;
        int firstSectionLastDraw;
        int fivesLastDraw;
        int delayRangeCount;
        int frequencyRankCount;
        int lastDigitsCount;
        int digitalRootLastDraw;
        int appearSumLastDraw;
        int prevNumberSumRoot;
        int prevDelaySumRoot;
        int prevAppearSumRoot;
        int prevGapSumRoot;
        int numberSumDiff;
        int delaySumDiff;
        int appearSumDiff;
        int gapSumDiff;
        int lowHighLastDraw;
        int lowHighCount;
        int oddEvenLastDraw;
        int oddEvenCount;
        int lowHighOddEvenLastDraw;
        int lowHighOddEvenCount;
        int tensLastDraw;
        int parityLastDraw;
        int digitCountLastDraw;
        int lastDigitLastDraw;
        int numberSumDiffCount;
        int delaySumDiffCount;
        int appearSumDiffCount;
        int gapSumDiffCount;
        int combinedSectionLastDraw;
        int delayCommonDrawId;
        int appearCommonDrawId;
        int delayRangeLastDraw;
        int frequencyRankLastDraw;
        int combinedRangeDrawId;
        int lastDigitsLastDraw;
        int totalRoot;
        int prevTotalRoot;
        int numberSumDiffLastDraw;
        int delaySumDiffLastDraw;
        int appearSumDiffLastDraw;
        int gapSumDiffLastDraw;

        Integer getPendingScore() {
            return (this.pendingScore == null ? 0 : this.pendingScore);
        }

        Integer getPendingPenalty() {
            return (this.pendingPenalty == null ? 0 : this.pendingPenalty);
        }

        void addPendingScore(Integer score, boolean bAdd) {
            Integer pending = (bAdd && this.pendingScore != null ? this.pendingScore : 0);
            this.pendingScore = (pending + score);
        }

        void addPendingPenalty(Integer penalty, boolean bAdd) {
            Integer pending = (bAdd && this.pendingPenalty != null ? this.pendingPenalty : 0);
            this.pendingPenalty = (pending + penalty);
        }
    }
    Settings2 settings = new Settings2();
    public static class Settings2 {
        public Settings2() {
            this.diffSum = 0;
            this.diffCountSum = 0;
            this.scoreSum = 0;
            this.ageSum = 0;
            this.countSum = 0;
            this.radius = 0;
            this.columns = 0;
            this.rows = 0;
            this.minLength = 0;
            this.maxLength = 0;
            this.timeout = 0;
            this.level = 0;
            this.title = "";
            this.prefix = "";
            this.suffix = "";
            this.separator = "";
        }

        public int diffSum;
        public int diffCountSum;
        public int scoreSum;
        public int ageSum;
        public int countSum;
        public int radius;
        public int columns;
        public int rows;
        public int minLength;
        public int maxLength;
        public int timeout;
        public int level;
        public String title;
        public String prefix;
        public String suffix;
        public String separator;
    }
    public int group = 0;
    public static class Accumulator {
        private Integer sumA = null;
        private Integer sumB = null;
        private Integer sumC = null;
        public Integer total = null;
        public String label = null;

        Integer getSumB() {
            return (this.sumB == null ? 0 : this.sumB);
        }

        public Integer getSumA() {
            return (this.sumA == null ? 0 : this.sumA);
        }

        Integer getSumC() {
            return (this.sumC == null ? 0 : this.sumC);
        }

        void addToSumA(Integer value, boolean bAdd) {
            Integer sum = (bAdd && this.sumA != null ? this.sumA : 0);
            this.sumA = (sum + value);
        }

        void addToSumC(Integer value, boolean bAdd) {
            Integer sum = (bAdd && this.sumC != null ? this.sumC : 0);
            this.sumC = (sum + value);
        }
    }

    boolean [] newFlags(int length) {
        boolean flags[] = new boolean[length];
        for (int idx=0; idx<flags.length; idx++){flags[idx]=false;}
        return flags;
    }

    public DrawResult(int base, int maxValue, AppSettings config) {
        this.layout.parities = new int[base][2];
        this.layout.tensCounts = new int[(int)Math.ceil(config.settings.maxLength / 10.0F)][2];
        this.layout.marked = this.newFlags(base);
        this.layout.flagsB = this.newFlags(maxValue);

        this.scores.gridSectionCounts = new int[config.settings.cellGrid.length][2];
        this.scores.firstSectionCounts= new int[config.settings.cellGridPrev.length][2];
        this.scores.rowSectionCounts = new int[config.settings.rowCells.length][2];
    }
}
