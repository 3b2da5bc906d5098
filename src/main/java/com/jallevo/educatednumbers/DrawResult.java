/*
 * Holds the working state of one draw's statistics in three nested holders: layout counts
 * (Layout2), score and streak records (Stats) and summed settings (Settings2). Accumulator is a
 * small null-tolerant counter used throughout. The constructor sizes the config-dependent count
 * tables from the base, the maximum value and the LotteryConfig settings. Fields are filled from
 * outside, and then shareValues must run to publish them under second names. Primitives and
 * Strings are copied as they stand at that moment, while arrays and Accumulators are shared by
 * reference, so later writes reach both names only for those.
 */
package com.jallevo.educatednumbers;

/**
 * One instance per draw; layout, scores and settings exist as soon as the object does, and only
 * the sized tables wait for the constructor below.
 */
public class DrawResult {
    /**
     * Created eagerly so the constructor can write into layout at once; replacing it after
     * construction would drop the tables sized there.
     */
    public Layout2 layout = new Layout2();
    /**
     * Per-draw counts held as two-column int tables, flag arrays and Accumulators; fields with no
     * initializer here stay null or zero until DrawResult's constructor or shareValues fills them.
     */
    public static class Layout2 {
        /**
         * Only gridC and gridD get a fixed size (10 rows of two) here. gridA, gridB, flagsA,
         * flagsB, tensCounts, parities and marked stay null until DrawResult's constructor sizes
         * them from the config, so a Layout2 built on its own has no such tables.
         */
        public Layout2() {
            this.gridC = new int[10][2];
            this.gridD = new int[10][2];
            this.cursor = new Accumulator();
            this.rows = 0;
            this.cols = 0;
            this.depth = 0;
            this.size = 0;
            this.offset = 0;
            this.marker = new Accumulator();
        }
    	/**
    	 * One row of two per block of ten, ceil(maxLength / 10) rows, set in DrawResult's
    	 * constructor.
    	 */
    	public int[][] gridA;
        /**
         * One row of two per base unit; same row count as parities and the same length as flagsA.
         */
        public int[][] gridB;
        public int[][] gridC;
        public int[][] gridD;
        /**
         * Length base, all false at creation; marked points at this same array, so a write through
         * either name shows in both.
         */
        public boolean[] flagsA;
        /**
         * Length maxValue, all false at creation.
         */
        public boolean[] flagsB;
        /**
         * Shared with metric1Sums and sum after shareValues; its total and label are then also
         * copied into its own lastIndex and lastLabel.
         */
        public Accumulator cursor;
        /**
         * Copied, not shared, into metric2 and differences by shareValues, so later changes here
         * do not reach them.
         */
        public int rows;
        public int cols;
        public int depth;
        public int size;
        public int offset;
        public Accumulator marker;
        public AnswerSet.DrawRow[] optionsA;
        public AnswerSet.DrawRow[] optionsB;

        // the counts as DrawStatsLoader2 writes them
        public int[][] tensCounts;
        /**
         * Base rows of two, sized in DrawResult's constructor; shareValues makes positionPairs
         * refer to the same array.
         */
        public int[][] parities;
        /**
         * Fixed at 10 rows of two regardless of config; shareValues exposes this array as
         * seriesCounts and lastDigitCounts as altSeriesCounts.
         */
        public int[][] digitCounts = new int[10][2];
        public int[][] lastDigitCounts = new int[10][2];
        /**
         * Not a separate array: DrawResult's constructor points it at flagsA.
         */
        public boolean[] marked;
        /**
         * lowCount, highCount, oddCount and evenCount are copied as values into metric3 to metric6
         * by shareValues.
         */
        public int lowCount;
        public int highCount;
        public int oddCount;
        public int evenCount;
        /**
         * Created with the layout; shareValues shares it as layoutSums and copies its total and
         * label into lastIndex and lastLabel.
         */
        public Accumulator primeCounter = new Accumulator();
        public AnswerSet.Cell[] numbers;
        public AnswerSet.Cell[] extraNumbers;
        // the same values as ResultPanel and NumbersStatsHelper read them (shareValues)
        public Accumulator metric1Sums, layoutSums, sum;
        /**
         * Snapshots taken by shareValues: metric2 and differences both take rows, and metric3 to
         * metric6 take the low, high, odd and even counts.
         */
        public int metric2, metric3, metric4, metric5, metric6, differences;
        /**
         * Aliases set by shareValues to tensCounts, digitCounts, lastDigitCounts and parities
         * respectively, so writes through either name change the same cells.
         */
        public int[][] decadeCounts, seriesCounts, altSeriesCounts, positionPairs;
        /**
         * Refers to extraNumbers after shareValues; the same array, not a copy.
         */
        public AnswerSet.Cell[] jokers;
    }
    /**
     * Package-private, unlike layout; created with the object so that the constructor and
     * shareValues can write into it at once.
     */
    Stats scores = new Stats();
    /**
     * Score, streak and per-statistic records. Most statistics come as a last draw id, last date
     * and count, which shareValues republishes under numbered hitIndex, hitLabel, statValue and
     * streak names.
     */
    public static class Stats {
        /**
         * Zeroes the numeric fields, empties the Strings, gives the fixed grids their shapes and
         * leaves pendingScore, pendingPenalty, snapshotGrid, backupGrid and tempGrid null; the
         * last three are sized by DrawResult's constructor. Field initializers further down run
         * before this body.
         */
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
            this.markerA = new Accumulator();
            this.markerB = new Accumulator();
            this.markerC = new Accumulator();
            this.markerD = new Accumulator();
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
            this.nameA = "";
            this.nameB = "";
            this.nameC = "";
            this.nameD = "";
            this.nameE = "";
            this.nameF = "";
            this.nameG = "";
            this.nameH = "";
            this.nameI = "";
            this.nameJ = "";
            this.nameK = "";
            this.nameL = "";
            this.nameM = "";
            this.nameN = "";
            this.nameO = "";
            this.nameP = "";
            this.nameQ = "";
            this.nameR = "";
            this.nameS = "";
            this.nameT = "";
            this.nameU = "";
            this.nameV = "";
            this.nameW = "";
            this.nameX = "";
            this.nameY = "";
            this.nameZ = "";
            this.titleA = "";
            this.titleB = "";
            this.titleC = "";
            this.titleD = "";
            this.titleE = "";
            // Fixed shapes: scoreGrid and penaltyGrid get 5 rows of two, bonusGrid 3 and
            // historyGrid 20.
            this.scoreGrid = new int[5][2];
            this.penaltyGrid = new int[5][2];
            this.bonusGrid = new int[3][2];
            this.labelPair = new String[]{"", ""};
            this.historyGrid = new int[20][2];
            this.snapshotGrid = null;
            this.backupGrid = null;
            this.tempGrid = null;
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
            this.accumulatorA = new Accumulator();
            this.accumulatorB = new Accumulator();
            this.accumulatorC = new Accumulator();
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

        /**
         * Null and zero differ only internally: getPendingScore returns 0 for both, and
         * addPendingScore with bAdd true starts from 0 when this is null.
         */
        private Integer pendingScore;
        Accumulator markerA;
        Accumulator markerB;
        Accumulator markerC;
        Accumulator markerD;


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
        String nameA ;
        String nameB ;
        String nameC ;
        String nameD ;
        String nameE ;
        String nameF ;
        String nameG ;
        String nameH ;
        String nameI ;
        String nameJ ;
        String nameK ;
        String nameL ;
        String nameM ;
        String nameN ;
        String nameO ;
        String nameP ;
        String nameQ ;
        String nameR ;
        String nameS ;
        String nameT ;
        String nameU ;
        String nameV ;
        String nameW ;
        String nameX ;
        String nameY ;
        String nameZ ;
        String titleA ;
        String titleB ;
        String titleC ;
        String titleD ;
        String titleE ;
        int[][] scoreGrid ;
        int[][] penaltyGrid ;
        int[][] bonusGrid ;
        String[] labelPair ;

        int[][] historyGrid ;
        int[][] snapshotGrid ;
        int[][] backupGrid ;
        int[][] tempGrid ;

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

        Accumulator accumulatorA;
        Accumulator accumulatorB;
        Accumulator accumulatorC;

        // the statistics as DrawStatsLoader2 writes them, then as ResultPanel reads them (shareValues)
        Accumulator pairDelays = new Accumulator();
        Accumulator matchedPairDelays = new Accumulator();
        Accumulator tripleDelays = new Accumulator();
        Accumulator matchedTripleDelays = new Accumulator();
        /**
         * Copied into both countSum and delays by shareValues; its last draw, date and count
         * become hitIndex1, hitLabel1 and statValue1.
         */
        int delaySum;
        int delaySumLastDraw;
        String delaySumLastDate = "";
        int delaySumCount;
        int gapSumLastDraw;
        String gapSumLastDate = "";
        int gapSumCount;
        /**
         * Two entries, both empty at first; shared with patterns by shareValues.
         */
        String[] gapPatterns = new String[]{"", ""};
        int gapPatternLastDraw;
        String gapPatternLastDate = "";
        int gapPatternCount;
        /**
         * Sized in DrawResult's constructor to cellGrid's length, and shared as gridCounts after
         * shareValues. firstSectionCounts and rowSectionCounts below follow the same pattern with
         * cellGridPrev and rowCells.
         */
        int[][] gridSectionCounts;
        int gridSectionLastDraw;
        String gridSectionLastDate = "";
        int gridSectionCount;
        int combinedSectionLastDraw;
        String combinedSectionLastDate = "";
        int combinedSectionCount;
        int[][] rowSectionCounts;
        int rowSectionLastDraw;
        String rowSectionLastDate = "";
        int rowSectionCount;
        int[][] firstSectionCounts;
        int firstSectionLastDraw;
        String firstSectionLastDate = "";
        int firstSectionCount;
        /**
         * Fixed at 5 rows of two and shared as comparison2Counts, just as delayRanges becomes
         * comparison1Counts and trends becomes comparison3Counts.
         */
        int[][] frequencyRanks = new int[5][2];
        /**
         * Fixed at 20 rows of two, not sized from config; shared as rangeCounts.
         */
        int[][] fivesCounts = new int[20][2];
        int fivesLastDraw;
        String fivesLastDate = "";
        int fivesCount;
        /**
         * This id, date and number-list triple becomes hitIndex12, hitLabel12 and note2; the
         * appear triple below goes to hitIndex13, hitLabel13 and note3.
         */
        int delayCommonDrawId;
        String delayCommonDate = "";
        String delayCommonNumbers = "";
        int appearCommonDrawId;
        String appearCommonDate = "";
        String appearCommonNumbers = "";
        int lowHighLastDraw;
        String lowHighLastDate = "";
        int lowHighCount;
        int oddEvenLastDraw;
        String oddEvenLastDate = "";
        int oddEvenCount;
        int lowHighOddEvenLastDraw;
        String lowHighOddEvenLastDate = "";
        int lowHighOddEvenCount;
        int tensLastDraw;
        String tensLastDate = "";
        int tensCount;
        int parityLastDraw;
        String parityLastDate = "";
        int parityCount;
        int[][] delayRanges = new int[5][2];
        int delayRangeLastDraw;
        String delayRangeLastDate = "";
        int delayRangeCount;
        int frequencyRankLastDraw;
        String frequencyRankLastDate = "";
        int frequencyRankCount;
        int combinedRangeDrawId;
        String combinedRangeDate = "";
        int digitCountLastDraw;
        String digitCountLastDate = "";
        int digitCountCount;
        int lastDigitLastDraw;
        String lastDigitLastDate = "";
        int lastDigitCount;
        int lastDigitsLastDraw;
        String lastDigitsLastDate = "";
        int lastDigitsCount;
        Accumulator distinctDigits = new Accumulator();
        Accumulator distinctLastDigits = new Accumulator();
        Accumulator fiveGroups = new Accumulator();
        int digitalRootLastDraw;
        String digitalRootLastDate = "";
        int digitalRootCount;
        /**
         * Copied into gapSum and totals by shareValues; its last draw, date and count go to
         * hitIndex2, hitLabel2 and statValue2.
         */
        int appearSum;
        int appearSumLastDraw;
        String appearSumLastDate = "";
        int appearSumCount;
        int[][] trends = new int[3][2];
        int drawId;
        /**
         * Each current root pairs with its prev value below; shareValues copies them in the same
         * order into compareCurrent1 to 5 and comparePrevious1 to 5.
         */
        int numberSumRoot;
        int delaySumRoot;
        int appearSumRoot;
        int gapSumRoot;
        int totalRoot;
        int prevNumberSumRoot;
        int prevDelaySumRoot;
        int prevAppearSumRoot;
        int prevGapSumRoot;
        int prevTotalRoot;
        /**
         * numberSumDiff and numberSumDiffCount become statValue7 and statValue8; the delay, appear
         * and gap diffs go to 9 and 10, 11 and 12, and 13 and 14.
         */
        int numberSumDiff;
        int delaySumDiff;
        int appearSumDiff;
        int gapSumDiff;
        int numberSumDiffCount;
        int delaySumDiffCount;
        int appearSumDiffCount;
        int gapSumDiffCount;
        int numberSumDiffLastDraw;
        String numberSumDiffLastDate = "";
        int delaySumDiffLastDraw;
        String delaySumDiffLastDate = "";
        int appearSumDiffLastDraw;
        String appearSumDiffLastDate = "";
        int gapSumDiffLastDraw;
        String gapSumDiffLastDate = "";
        int countSum;
        int gapSum;
        int drawIndex;
        /**
         * The hitIndex fields are boxed Integers, null until shareValues. Every source copied into
         * them there is an int, so after that call none of them is null.
         */
        Integer hitIndex1;
        String hitLabel1;
        Integer hitIndex2;
        String hitLabel2;
        Integer hitIndex3;
        String hitLabel3;
        int statValue1;
        int statValue2;
        int statValue3;
        Integer hitIndex4;
        String hitLabel4;
        int statValue4;
        Integer hitIndex5;
        String hitLabel5;
        int statValue5;
        Integer hitIndex6;
        String hitLabel6;
        int statValue6;
        int statValue7;
        int statValue8;
        Integer hitIndex7;
        String hitLabel7;
        int statValue9;
        int statValue10;
        Integer hitIndex8;
        String hitLabel8;
        int statValue11;
        int statValue12;
        Integer hitIndex9;
        String hitLabel9;
        int statValue13;
        int statValue14;
        Integer hitIndex10;
        String hitLabel10;
        Integer hitIndex11;
        String hitLabel11;
        /**
         * note1 comes from nameJ, alongside hitIndex11 from stage and hitLabel11 from nameI.
         */
        String note1;
        Integer hitIndex12;
        String hitLabel12;
        String note2;
        Integer hitIndex13;
        String hitLabel13;
        String note3;
        int[][] rangeCounts;
        String[] patterns;
        int[][] comparison1Counts;
        int[][] comparison2Counts;
        int[][] comparison3Counts;
        Integer hitIndex14;
        String hitLabel14;
        /**
         * The numbered streak fields receive per-statistic counts in shareValues, from streak1
         * taking tensCount through to streak14 taking digitalRootCount.
         */
        int streak1;
        Integer hitIndex15;
        String hitLabel15;
        int streak2;
        Integer hitIndex16;
        String hitLabel16;
        int streak3;
        Integer hitIndex17;
        String hitLabel17;
        int streak4;
        Integer hitIndex18;
        String hitLabel18;
        Integer hitIndex19;
        String hitLabel19;
        int streak5;
        Integer hitIndex20;
        String hitLabel20;
        int streak6;
        int[][] gridCounts;
        int[][] prevGridCounts;
        Integer hitIndex21;
        String hitLabel21;
        int streak7;
        Integer hitIndex22;
        String hitLabel22;
        int streak8;
        Integer hitIndex23;
        String hitLabel23;
        int streak9;
        int[][] rowCounts;
        Integer hitIndex28;
        String hitLabel28;
        int streak10;
        Integer hitIndex24;
        String hitLabel24;
        int streak11;
        Integer hitIndex25;
        String hitLabel25;
        int streak12;
        Integer hitIndex26;
        String hitLabel26;
        int streak13;
        int compareCurrent1;
        int comparePrevious1;
        int compareCurrent2;
        int comparePrevious2;
        int compareCurrent3;
        int comparePrevious3;
        int compareCurrent4;
        int comparePrevious4;
        int compareCurrent5;
        int comparePrevious5;
        Integer hitIndex27;
        String hitLabel27;
        int streak14;
        /**
         * sums1 to sums11 are null until shareValues points them at existing Accumulators, so
         * reading them earlier gives null rather than an empty counter.
         */
        Accumulator sums9;
        Accumulator sums10;
        Accumulator sums11;
        Accumulator sums1;
        Accumulator sums2;
        Accumulator sums3;
        Accumulator sums4;
        Accumulator sums5;
        Accumulator sums6;
        Accumulator sums7;
        Accumulator sums8;
        /**
         * delays and totals duplicate countSum and gapSum: both pairs are copied from delaySum and
         * appearSum.
         */
        int delays, totals;

        /**
         * Same result as getPendingScore: 0 when nothing is pending.
         */
        Integer firstTotal() {
            return getPendingScore();
        }

        Integer secondTotal() {
            return getPendingPenalty();
        }

        /**
         * Unboxes to 0 when unset, so callers never see null from here.
         */
        Integer getPendingScore() {
            return (this.pendingScore == null ? 0 : this.pendingScore);
        }

        Integer getPendingPenalty() {
            return (this.pendingPenalty == null ? 0 : this.pendingPenalty);
        }

        /**
         * With bAdd true the score is added to the pending value, with null counting as 0; with
         * bAdd false it replaces the pending value. Example: from null, adding 5 with true gives
         * 5, then 3 with true gives 8, then 2 with false gives 2. A null score fails on unboxing
         * with NullPointerException.
         */
        void addPendingScore(Integer score, boolean bAdd) {
            Integer pending = (bAdd && this.pendingScore != null ? this.pendingScore : 0);
            this.pendingScore = (pending + score);
        }

        /**
         * Same add-or-replace rule as addPendingScore, applied to pendingPenalty.
         */
        void addPendingPenalty(Integer penalty, boolean bAdd) {
            Integer pending = (bAdd && this.pendingPenalty != null ? this.pendingPenalty : 0);
            this.pendingPenalty = (pending + penalty);
        }
    }
    /**
     * Package-private; its diffSum group is copied into pastValue1 to pastValue5 by shareValues.
     */
    Settings2 settings = new Settings2();
    /**
     * Plain value holder: none of its own code reads or checks these fields, and the constructor
     * only zeroes the ints and empties the Strings.
     */
    public static class Settings2 {
        public Settings2() {
            this.width = 0;
            this.height = 0;
            this.padding = 0;
            this.margin = 0;
            this.spacing = 0;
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

        public int width;
        public int height;
        public int padding;
        public int margin;
        public int spacing;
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
        /**
         * Copied in this order into pastValue1 to pastValue5 by shareValues; the copy is a
         * snapshot, so later updates here are not reflected there.
         */
        public int diffSum, diffCountSum, scoreSum, ageSum, countSum;
        public int pastValue1, pastValue2, pastValue3, pastValue4, pastValue5;
    }
    /**
     * Boxed, and starts at 0 rather than null.
     */
    Integer total = 0;
    /**
     * Counter whose sums start as null and read back as 0; total, label and the last pair are
     * plain public fields with no arithmetic of their own.
     */
    public static class Accumulator {
        /**
         * Null means never written; the getters turn it into 0.
         */
        private Integer sumA = null;
        private Integer sumB = null;
        private Integer sumC = null;
        public Integer total = null;
        public String label = null;
        /**
         * Filled by shareValues from total and label for cursor, primeCounter and the three digit
         * and group counters in scores.
         */
        public Integer lastIndex = null;
        public String lastLabel = null;

        /**
         * Same as getSumA.
         */
        Integer value() {
            return getSumA();
        }

        Integer getSumB() {
            return (this.sumA == null ? 0 : this.sumA);
        }

        public Integer getSumA() {
            return (this.sumA == null ? 0 : this.sumA);
        }

        /**
         * Returns 0 until addToSumC has run once.
         */
        Integer getSumC() {
            return (this.sumC == null ? 0 : this.sumC);
        }

        /**
         * Adds to sumA when bAdd is true and a sum already exists; otherwise sets sumA to value.
         * Example: from unset, addToSumA(4, true) gives 4, then addToSumA(6, true) gives 10, then
         * addToSumA(1, false) resets it to 1. A null value fails on unboxing.
         */
        void addToSumA(Integer value, boolean bAdd) {
            Integer sum = (bAdd && this.sumA != null ? this.sumA : 0);
            this.sumA = (sum + value);
        }

        /**
         * Same add-or-reset rule, applied to sumC.
         */
        void addToSumC(Integer value, boolean bAdd) {
            Integer sum = (bAdd && this.sumC != null ? this.sumC : 0);
            this.sumC = (sum + value);
        }
    }

    /**
     * Returns a new array of the given length with every entry false; a negative length throws
     * NegativeArraySizeException.
     */
    boolean [] newFlags(int length) {
        boolean flags[] = new boolean[length];
        for (int idx=0; idx<flags.length; idx++){flags[idx]=false;}
        return flags;
    }

    /**
     * Sizes the config-dependent tables; layout and scores already exist because field
     * initializers run first. base sizes gridB, parities and flagsA, maxValue sizes flagsB, and
     * config supplies maxLength and the three cell-group lengths.
     */
    public DrawResult(int base, int maxValue, LotteryConfig config) {
        this.layout.gridB = new int[base][2];
        // Float division, then ceil: maxLength 45 gives 4.5, rounded up to 5 rows, and 90 gives
        // exactly 9. tensCounts below uses the same row count.
        this.layout.gridA = new int[(int)Math.ceil(config.settings.maxLength / 10.0F)][2];
        this.layout.flagsA = this.newFlags(base);
        this.layout.flagsB = this.newFlags(maxValue);

        // snapshotGrid and gridSectionCounts both take cellGrid's length but are separate arrays;
        // the same holds for backupGrid with firstSectionCounts and for tempGrid with
        // rowSectionCounts.
        this.scores.snapshotGrid = new int[config.settings.cellGrid.length][2];
        this.scores.backupGrid= new int[config.settings.cellGridPrev.length][2];
        this.scores.tempGrid = new int[config.settings.rowCells.length][2];
        this.layout.tensCounts = new int[(int)Math.ceil(config.settings.maxLength / 10.0F)][2];
        this.layout.parities = new int[base][2];
        // Aliasing, not copying: marked and flagsA are one array, and reassigning flagsA later
        // would leave marked on the old one.
        this.layout.marked = this.layout.flagsA;
        this.scores.gridSectionCounts = new int[config.settings.cellGrid.length][2];
        this.scores.firstSectionCounts = new int[config.settings.cellGridPrev.length][2];
        this.scores.rowSectionCounts = new int[config.settings.rowCells.length][2];
    }

    /**
     * Creates an all-false array through newFlags; the result is not linked to flagsA or marked.
     */
    boolean [] createMarks(int length) {
        return newFlags(length);
    }

    // ResultPanel and NumbersStatsHelper read under their own names what DrawStatsLoader2 has written
    void shareValues() {
        // Run after the source fields hold the draw's values. Each right-hand side is read once
        // here, so calling too early leaves the copies holding zeros, empty Strings or stale
        // values.
        scores.drawIndex = scores.drawId;
        layout.metric1Sums = layout.cursor;
        layout.metric2 = layout.rows;
        layout.metric3 = layout.lowCount;
        layout.metric4 = layout.highCount;
        layout.metric5 = layout.oddCount;
        layout.metric6 = layout.evenCount;
        scores.countSum = scores.delaySum;
        scores.gapSum = scores.appearSum;
        scores.hitIndex1 = scores.delaySumLastDraw;
        scores.hitLabel1 = scores.delaySumLastDate;
        scores.hitIndex2 = scores.appearSumLastDraw;
        scores.hitLabel2 = scores.appearSumLastDate;
        scores.hitIndex3 = scores.gapSumLastDraw;
        scores.hitLabel3 = scores.gapSumLastDate;
        scores.hitIndex4 = scores.lowHighLastDraw;
        scores.hitLabel4 = scores.lowHighLastDate;
        scores.hitIndex5 = scores.oddEvenLastDraw;
        scores.hitLabel5 = scores.oddEvenLastDate;
        scores.hitIndex6 = scores.lowHighOddEvenLastDraw;
        scores.hitLabel6 = scores.lowHighOddEvenLastDate;
        scores.hitIndex7 = scores.numberSumDiffLastDraw;
        scores.hitLabel7 = scores.numberSumDiffLastDate;
        scores.hitIndex8 = scores.delaySumDiffLastDraw;
        scores.hitLabel8 = scores.delaySumDiffLastDate;
        scores.hitIndex9 = scores.appearSumDiffLastDraw;
        scores.hitLabel9 = scores.appearSumDiffLastDate;
        scores.hitIndex10 = scores.gapSumDiffLastDraw;
        scores.hitLabel10 = scores.gapSumDiffLastDate;
        scores.hitIndex14 = scores.tensLastDraw;
        scores.hitLabel14 = scores.tensLastDate;
        scores.hitIndex15 = scores.fivesLastDraw;
        scores.hitLabel15 = scores.fivesLastDate;
        scores.hitIndex16 = scores.parityLastDraw;
        scores.hitLabel16 = scores.parityLastDate;
        scores.hitIndex17 = scores.gapPatternLastDraw;
        scores.hitLabel17 = scores.gapPatternLastDate;
        scores.hitIndex19 = scores.delayRangeLastDraw;
        scores.hitLabel19 = scores.delayRangeLastDate;
        scores.hitIndex20 = scores.frequencyRankLastDraw;
        scores.hitLabel20 = scores.frequencyRankLastDate;
        scores.hitIndex21 = scores.gridSectionLastDraw;
        scores.hitLabel21 = scores.gridSectionLastDate;
        scores.hitIndex22 = scores.firstSectionLastDraw;
        scores.hitLabel22 = scores.firstSectionLastDate;
        scores.hitIndex23 = scores.combinedSectionLastDraw;
        scores.hitLabel23 = scores.combinedSectionLastDate;
        scores.hitIndex28 = scores.rowSectionLastDraw;
        scores.hitLabel28 = scores.rowSectionLastDate;
        scores.hitIndex24 = scores.digitCountLastDraw;
        scores.hitLabel24 = scores.digitCountLastDate;
        scores.hitIndex25 = scores.lastDigitLastDraw;
        scores.hitLabel25 = scores.lastDigitLastDate;
        scores.hitIndex26 = scores.lastDigitsLastDraw;
        scores.hitLabel26 = scores.lastDigitsLastDate;
        scores.hitIndex27 = scores.digitalRootLastDraw;
        scores.hitLabel27 = scores.digitalRootLastDate;
        // hitIndex11, its label and its note come from stage, nameI and nameJ, not from a
        // last-draw triple.
        scores.hitIndex11 = scores.stage;
        scores.hitLabel11 = scores.nameI;
        scores.note1 = scores.nameJ;
        scores.hitIndex12 = scores.delayCommonDrawId;
        scores.hitLabel12 = scores.delayCommonDate;
        scores.note2 = scores.delayCommonNumbers;
        scores.hitIndex13 = scores.appearCommonDrawId;
        scores.hitLabel13 = scores.appearCommonDate;
        scores.note3 = scores.appearCommonNumbers;
        scores.hitIndex18 = scores.combinedRangeDrawId;
        scores.hitLabel18 = scores.combinedRangeDate;
        scores.statValue1 = scores.delaySumCount;
        scores.statValue2 = scores.appearSumCount;
        scores.statValue3 = scores.gapSumCount;
        scores.statValue4 = scores.lowHighCount;
        scores.statValue5 = scores.oddEvenCount;
        scores.statValue6 = scores.lowHighOddEvenCount;
        scores.statValue7 = scores.numberSumDiff;
        scores.statValue8 = scores.numberSumDiffCount;
        scores.statValue9 = scores.delaySumDiff;
        scores.statValue10 = scores.delaySumDiffCount;
        scores.statValue11 = scores.appearSumDiff;
        scores.statValue12 = scores.appearSumDiffCount;
        scores.statValue13 = scores.gapSumDiff;
        scores.statValue14 = scores.gapSumDiffCount;
        scores.streak1 = scores.tensCount;
        scores.streak2 = scores.fivesCount;
        scores.streak3 = scores.parityCount;
        scores.streak4 = scores.gapPatternCount;
        scores.streak5 = scores.delayRangeCount;
        scores.streak6 = scores.frequencyRankCount;
        scores.streak7 = scores.gridSectionCount;
        scores.streak8 = scores.firstSectionCount;
        scores.streak9 = scores.combinedSectionCount;
        scores.streak10 = scores.rowSectionCount;
        scores.streak11 = scores.digitCountCount;
        scores.streak12 = scores.lastDigitCount;
        scores.streak13 = scores.lastDigitsCount;
        scores.streak14 = scores.digitalRootCount;
        // Settings snapshots: diffSum, diffCountSum, scoreSum, ageSum and countSum go into
        // pastValue1 to pastValue5.
        settings.pastValue1 = settings.diffSum;
        settings.pastValue2 = settings.diffCountSum;
        settings.pastValue3 = settings.scoreSum;
        settings.pastValue4 = settings.ageSum;
        settings.pastValue5 = settings.countSum;
        // These array assignments share each table, so later writes through either name are seen
        // by both.
        layout.decadeCounts = layout.tensCounts;
        scores.rangeCounts = scores.fivesCounts;
        layout.positionPairs = layout.parities;
        scores.patterns = scores.gapPatterns;
        scores.comparison1Counts = scores.delayRanges;
        scores.comparison2Counts = scores.frequencyRanks;
        scores.comparison3Counts = scores.trends;
        scores.gridCounts = scores.gridSectionCounts;
        scores.prevGridCounts = scores.firstSectionCounts;
        scores.rowCounts = scores.rowSectionCounts;
        layout.seriesCounts = layout.digitCounts;
        layout.altSeriesCounts = layout.lastDigitCounts;
        // The current and previous roots are copied as ints, so these comparison values stay fixed
        // after the call.
        scores.compareCurrent1 = scores.numberSumRoot;
        scores.comparePrevious1 = scores.prevNumberSumRoot;
        scores.compareCurrent2 = scores.delaySumRoot;
        scores.comparePrevious2 = scores.prevDelaySumRoot;
        scores.compareCurrent3 = scores.appearSumRoot;
        scores.comparePrevious3 = scores.prevAppearSumRoot;
        scores.compareCurrent4 = scores.gapSumRoot;
        scores.comparePrevious4 = scores.prevGapSumRoot;
        scores.compareCurrent5 = scores.totalRoot;
        scores.comparePrevious5 = scores.prevTotalRoot;
        // Accumulator aliases: the counter object itself is shared, including its later sums.
        scores.sums9 = scores.distinctDigits;
        scores.sums10 = scores.distinctLastDigits;
        scores.sums11 = scores.fiveGroups;
        layout.layoutSums = layout.primeCounter;
        scores.sums1 = scores.accumA;
        scores.sums2 = scores.pairDelays;
        scores.sums3 = scores.accumB;
        scores.sums4 = scores.matchedPairDelays;
        scores.sums5 = scores.accumC;
        scores.sums6 = scores.tripleDelays;
        scores.sums7 = scores.accumD;
        scores.sums8 = scores.matchedTripleDelays;
        layout.sum = layout.cursor;
        layout.differences = layout.rows;
        layout.jokers = layout.extraNumbers;
        // delays and totals take the same values as countSum and gapSum above.
        scores.delays = scores.delaySum;
        scores.totals = scores.appearSum;
        // Only these five counters get lastIndex and lastLabel refreshed; accumA to accumD and the
        // delay counters keep whatever they held. Each of the five starts non-null at
        // construction.
        for (Accumulator accumulator : new Accumulator[]{layout.cursor, layout.primeCounter, scores.distinctDigits, scores.distinctLastDigits, scores.fiveGroups}) {
            // Copies rather than accumulates: a second call overwrites the previous lastIndex and
            // lastLabel with the current total and label, including null.
            accumulator.lastIndex = accumulator.total;
            accumulator.lastLabel = accumulator.label;
        }
    }
}
