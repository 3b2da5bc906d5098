package com.jallevo.educatednumbers;

public class DrawResult {
    public Layout2 layout = new Layout2();
    public static class Layout2 {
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
    	public int[][] gridA;
        public int[][] gridB;
        public int[][] gridC;
        public int[][] gridD;
        public boolean[] flagsA;
        public boolean[] flagsB;
        public Accumulator cursor;
        public int rows;
        public int cols;
        public int depth;
        public int size;
        public int offset;
        public Accumulator marker;
        public GameState.Cell[] optionsA;
        public GameState.Cell[] optionsB;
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
    }
    Integer total = 0;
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
        this.layout.gridB = new int[base][2];
        this.layout.gridA = new int[(int)Math.ceil(config.settings.maxLength / 10.0F)][2];
        this.layout.flagsA = this.newFlags(base);
        this.layout.flagsB = this.newFlags(maxValue);

        this.scores.snapshotGrid = new int[config.settings.cellGrid.length][2];
        this.scores.backupGrid= new int[config.settings.cellGridPrev.length][2];
        this.scores.tempGrid = new int[config.settings.rowCells.length][2];
    }
}
