package develop.example.beta1139.vimmaster.util;

/**
 * Holds shared names; each value is a literal key or file name, so editing one changes what it
 * refers to. FIREBASE_URL alone is a setting: the system property vimmaster.firebase.url when it
 * is set, else the address below.
 */
public class CommonConstants {
    // タブのデータを持つファイル
    public static final String TAB_DATA_FILE_PATH = "vimmasterstabdata";
    // 以下firebase関連
    public static final String FIREBASE_URL = System.getProperty("vimmaster.firebase.url", "https://sampledata.example/");
    public static final String SERVER_TIME = "server_time";
    public static final String FIREBASE_WORLD_HISTORY = "world_history";
    public static final String FIREBASE_GOLD_50 = "gold_50";
    public static final String FIREBASE_GOLD_100 = "gold_100";
    public static final String FIREBASE_GOLD_150 = "gold_150";
}
