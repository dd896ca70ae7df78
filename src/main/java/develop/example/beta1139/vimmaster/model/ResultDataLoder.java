/*
 * Keeps each problem's answer history for the easy, normal and hard levels, reads it from and
 * writes it to a small text file in the app's private storage, and derives medal counts from it.
 * Every problem has three result slots: 0 means empty, 1 a pass and 2 a fail. The constructor
 * fills all slots with 0 and then calls load, so later calls see whatever the file held. setResult
 * folds a finished session into the slots through updateResultData, and save must be called
 * afterwards to keep the change. The count methods only read the slots; a problem's pass count
 * picks its medal.
 */
package develop.example.beta1139.vimmaster.model;

import android.app.Activity;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 解答結果の読み込みクラス
 * 問題をとくたびに、ローカル保存領域から読み込み、アプリ上に一時保存する
 * 解答後にtxtにアプリ上に一時保存している結果を書き込み、ローカル保存する
 * 解答結果は3つの値で表現
 * 0: 解答結果なし
 * 1: 以前正解済み
 * 2: 失敗
 */
public class ResultDataLoder {

    /**
     * Name of the results file. Both load and save open it through the Activity, so they always
     * work on the same file in the app's private storage.
     */
    private static final String RESULT_FILE_PATH = "r";

    /**
     * One record per problem of the level, indexed by problem index. Each array's size is fixed
     * when the object is built, from ProblemData's count for that level. load and updateResultData
     * both use an index taken from outside as the array position, so the index must lie below this
     * length.
     */
    public  ResultData[] mEasyResultData       = new ResultData[ProblemData.getProblemNum(ProblemData.LEVEL.EASY)];
    public  ResultData[] mNormalResultData     = new ResultData[ProblemData.getProblemNum(ProblemData.LEVEL.NORMAL)];
    public  ResultData[] mHardResultData       = new ResultData[ProblemData.getProblemNum(ProblemData.LEVEL.HARD)];

    /**
     * Gives access to openFileInput and openFileOutput. load and save need it, so it must not be
     * null.
     */
    Activity mActivity;


    /**
     * Every record is created before load runs. load only overwrites the fields of records that
     * already exist, so this order matters. If the file is missing or cannot be read, every slot
     * stays 0.
     */
    public ResultDataLoder(Activity activity ) {
        mActivity = activity ;

        // The first constructor argument is the level's enum ordinal. save writes the literal
        // codes 0, 1 and 2 in the order easy, normal, hard, and load matches the same codes.
        for (int i = 0; i < mEasyResultData.length; i++) {
            mEasyResultData[i] = new  ResultData(ProblemData.LEVEL.EASY.ordinal(), i, 0, 0, 0);
        }
        for (int i = 0; i < mNormalResultData.length; i++) {
            mNormalResultData[i] = new  ResultData(ProblemData.LEVEL.NORMAL.ordinal(), i, 0, 0, 0);
        }
        for (int i = 0; i < mHardResultData.length; i++) {
            mHardResultData[i] = new  ResultData(ProblemData.LEVEL.HARD.ordinal(), i, 0, 0, 0);
        }
        //txtからコンストラクタ読み込み時に結果の読み込み
        this.load();
    }

    /**
     * Sums the three single-level counts. This gives the same total as getBronzeNum(RANDOM) or
     * getBronzeNum(CHECKED).
     */
    public int getAllBronzeNum() {
        int allBronzeNum = 0;
        allBronzeNum += getBronzeNum(ProblemData.LEVEL.EASY);
        allBronzeNum += getBronzeNum(ProblemData.LEVEL.NORMAL);
        allBronzeNum += getBronzeNum(ProblemData.LEVEL.HARD);
        return allBronzeNum;
    }

    /**
     * Total silver across all levels, made from the three per-level counts like the bronze total.
     */
    public int getAllSilverNum() {
        int allSilverNum = 0;
        allSilverNum += getSilverNum(ProblemData.LEVEL.EASY);
        allSilverNum += getSilverNum(ProblemData.LEVEL.NORMAL);
        allSilverNum += getSilverNum(ProblemData.LEVEL.HARD);
        return allSilverNum;
    }
    /**
     * Total gold across all levels, added up per level in the same way.
     */
    public int getAllGoldNum() {
        int allGoldNum = 0;
        allGoldNum += getGoldNum(ProblemData.LEVEL.EASY);
        allGoldNum += getGoldNum(ProblemData.LEVEL.NORMAL);
        allGoldNum += getGoldNum(ProblemData.LEVEL.HARD);
        return allGoldNum;
    }

    //TODO 判定方法のリファクタリング
    public int getBronzeNum(ProblemData.LEVEL level) {
        // A bronze problem has exactly one slot equal to 1. Fail marks (2) and empty slots (0) add
        // nothing. For example [1,2,0] is bronze, while [2,2,2] and [0,0,0] count nowhere. Any
        // enum value without a case returns 0.
        int levelBronzeNum = 0;
        switch (level) {
            case EASY:
                int easyBlonzeNum = 0;
                for (int i = 0; i < mEasyResultData.length; i++) {
                    int passNum = 0;
                    if (mEasyResultData[i].mIsPass1 == 1) {
                        passNum++;
                    }
                    if (mEasyResultData[i].mIsPass2 == 1) {
                        passNum++;
                    }
                    if (mEasyResultData[i].mIsPass3 == 1) {
                        passNum++;
                    }
                    // The count must be exactly 1, not at least 1. Because of this, each problem
                    // falls into at most one of the bronze, silver and gold tallies.
                    if (passNum == 1) {
                        easyBlonzeNum++;
                    }
                }
                levelBronzeNum = easyBlonzeNum;
                break;
            case NORMAL:
                int normalBlonzeNum = 0;
                for (int i = 0; i < mNormalResultData.length; i++) {
                    int passNum = 0;
                    if (mNormalResultData[i].mIsPass1 == 1) {
                        passNum++;
                    }
                    if (mNormalResultData[i].mIsPass2 == 1) {
                        passNum++;
                    }
                    if (mNormalResultData[i].mIsPass3 == 1) {
                        passNum++;
                    }
                    if (passNum == 1) {
                        normalBlonzeNum++;
                    }
                }
                levelBronzeNum = normalBlonzeNum;
                break;
            case HARD:
                int hardBlonzeNum = 0;
                for (int i = 0; i < mHardResultData.length; i++) {
                    int passNum = 0;
                    if (mHardResultData[i].mIsPass1 == 1) {
                        passNum++;
                    }
                    if (mHardResultData[i].mIsPass2 == 1) {
                        passNum++;
                    }
                    if (mHardResultData[i].mIsPass3 == 1) {
                        passNum++;
                    }
                    if (passNum == 1) {
                        hardBlonzeNum++;
                    }
                }
                levelBronzeNum = hardBlonzeNum;
                break;
            // Both RANDOM and CHECKED fall through to this branch, which counts over every problem
            // of all three levels instead of a single array.
            case RANDOM:
            case CHECKED:
                //全解答結果
                int blonzeNum = 0;
                for (int difId = 0; difId < mEasyResultData.length; difId++) {
                    int passNum = 0;
                    if (mEasyResultData[difId].mIsPass1 == 1) {
                        passNum++;
                    }
                    if (mEasyResultData[difId].mIsPass2 == 1) {
                        passNum++;
                    }
                    if (mEasyResultData[difId].mIsPass3 == 1) {
                        passNum++;
                    }
                    if (passNum == 1) {
                        blonzeNum++;
                    }
                }
                for (int difId = 0; difId < mNormalResultData.length; difId++) {
                    int passNum = 0;
                    if (mNormalResultData[difId].mIsPass1 == 1) {
                        passNum++;
                    }
                    if (mNormalResultData[difId].mIsPass2 == 1) {
                        passNum++;
                    }
                    if (mNormalResultData[difId].mIsPass3 == 1) {
                        passNum++;
                    }
                    if (passNum == 1) {
                        blonzeNum++;
                    }
                }
                for (int difId = 0; difId < mHardResultData.length; difId++) {
                    int passNum = 0;
                    if (mHardResultData[difId].mIsPass1 == 1) {
                        passNum++;
                    }
                    if (mHardResultData[difId].mIsPass2 == 1) {
                        passNum++;
                    }
                    if (mHardResultData[difId].mIsPass3 == 1) {
                        passNum++;
                    }
                    if (passNum == 1) {
                        blonzeNum++;
                    }
                }
                levelBronzeNum = blonzeNum;
                break;
            // Any other level matches no array, so the result stays 0.
            default:
                break;
        }
        return levelBronzeNum;
    }

    /**
     * A silver problem has exactly two slots equal to 1, in any positions. For example [1,1,2] and
     * [1,1,0] both count, but [1,1,1] is gold. RANDOM and CHECKED add up all levels as in
     * getBronzeNum.
     */
    public int getSilverNum(ProblemData.LEVEL level) {
        int levelSilverNum = 0;
        switch (level) {
            case EASY:
                int easySilverNum = 0;
                for (int i = 0; i < mEasyResultData.length; i++) {
                    int passNum = 0;
                    if (mEasyResultData[i].mIsPass1 == 1) {
                        passNum++;
                    }
                    if (mEasyResultData[i].mIsPass2 == 1) {
                        passNum++;
                    }
                    if (mEasyResultData[i].mIsPass3 == 1) {
                        passNum++;
                    }
                    // A problem with three passes is not counted here, so silver and gold never
                    // overlap.
                    if (passNum == 2) {
                        easySilverNum++;
                    }
                }
                levelSilverNum = easySilverNum;
                break;
            case NORMAL:
                int normalSilverNum = 0;
                for (int i = 0; i < mNormalResultData.length; i++) {
                    int passNum = 0;
                    if (mNormalResultData[i].mIsPass1 == 1) {
                        passNum++;
                    }
                    if (mNormalResultData[i].mIsPass2 == 1) {
                        passNum++;
                    }
                    if (mNormalResultData[i].mIsPass3 == 1) {
                        passNum++;
                    }
                    if (passNum == 2) {
                        normalSilverNum++;
                    }
                }
                levelSilverNum = normalSilverNum;
                break;
            case HARD:
                int hardSilverNum = 0;
                for (int i = 0; i < mHardResultData.length; i++) {
                    int passNum = 0;
                    if (mHardResultData[i].mIsPass1 == 1) {
                        passNum++;
                    }
                    if (mHardResultData[i].mIsPass2 == 1) {
                        passNum++;
                    }
                    if (mHardResultData[i].mIsPass3 == 1) {
                        passNum++;
                    }
                    if (passNum == 2) {
                        hardSilverNum++;
                    }
                }
                levelSilverNum = hardSilverNum;
                break;
            // Counts across the whole set. It matches the sum of the EASY, NORMAL and HARD cases
            // above.
            case RANDOM:
            case CHECKED:
                //全解答結果
                int silverNum = 0;
                for (int difId = 0; difId < mEasyResultData.length; difId++) {
                    int passNum = 0;
                    if (mEasyResultData[difId].mIsPass1 == 1) {
                        passNum++;
                    }
                    if (mEasyResultData[difId].mIsPass2 == 1) {
                        passNum++;
                    }
                    if (mEasyResultData[difId].mIsPass3 == 1) {
                        passNum++;
                    }
                    if (passNum == 2) {
                        silverNum++;
                    }
                }
                for (int difId = 0; difId < mNormalResultData.length; difId++) {
                    int passNum = 0;
                    if (mNormalResultData[difId].mIsPass1 == 1) {
                        passNum++;
                    }
                    if (mNormalResultData[difId].mIsPass2 == 1) {
                        passNum++;
                    }
                    if (mNormalResultData[difId].mIsPass3 == 1) {
                        passNum++;
                    }
                    if (passNum == 2) {
                        silverNum++;
                    }
                }
                for (int difId = 0; difId < mHardResultData.length; difId++) {
                    int passNum = 0;
                    if (mHardResultData[difId].mIsPass1 == 1) {
                        passNum++;
                    }
                    if (mHardResultData[difId].mIsPass2 == 1) {
                        passNum++;
                    }
                    if (mHardResultData[difId].mIsPass3 == 1) {
                        passNum++;
                    }
                    if (passNum == 2) {
                        silverNum++;
                    }
                }
                levelSilverNum = silverNum;
                break;
            default:
                break;
        }
        return levelSilverNum;
    }

    /**
     * A gold problem has all three slots equal to 1. Since updateResultData moves passes into the
     * earlier slots, gold is reached only after three passes have been recorded for the problem.
     */
    public int getGoldNum(ProblemData.LEVEL level) {
        int levelGoldNum = 0;

        switch (level) {
            case EASY:
                int easyGoldNum = 0;
                for (int i = 0; i < mEasyResultData.length; i++) {
                    int passNum = 0;
                    if (mEasyResultData[i].mIsPass1 == 1) {
                        passNum++;
                    }
                    if (mEasyResultData[i].mIsPass2 == 1) {
                        passNum++;
                    }
                    if (mEasyResultData[i].mIsPass3 == 1) {
                        passNum++;
                    }
                    if (passNum == 3) {
                        easyGoldNum++;
                    }
                }
                levelGoldNum = easyGoldNum;
                break;
            case NORMAL:
                int normalGoldNum = 0;
                for (int i = 0; i < mNormalResultData.length; i++) {
                    int passNum = 0;
                    if (mNormalResultData[i].mIsPass1 == 1) {
                        passNum++;
                    }
                    if (mNormalResultData[i].mIsPass2 == 1) {
                        passNum++;
                    }
                    if (mNormalResultData[i].mIsPass3 == 1) {
                        passNum++;
                    }
                    if (passNum == 3) {
                        normalGoldNum++;
                    }
                }
                levelGoldNum = normalGoldNum;
                break;
            case HARD:
                int hardGoldNum = 0;
                for (int i = 0; i < mHardResultData.length; i++) {
                    int passNum = 0;
                    if (mHardResultData[i].mIsPass1 == 1) {
                        passNum++;
                    }
                    if (mHardResultData[i].mIsPass2 == 1) {
                        passNum++;
                    }
                    if (mHardResultData[i].mIsPass3 == 1) {
                        passNum++;
                    }
                    if (passNum == 3) {
                        hardGoldNum++;
                    }
                }
                levelGoldNum = hardGoldNum;
                break;
            // All-level total for RANDOM and CHECKED, as in the other count methods.
            case RANDOM:
            case CHECKED:
                //全解答結果
                int goldNum = 0;
                for (int difId = 0; difId < mEasyResultData.length; difId++) {
                    int passNum = 0;
                    if (mEasyResultData[difId].mIsPass1 == 1) {
                        passNum++;
                    }
                    if (mEasyResultData[difId].mIsPass2 == 1) {
                        passNum++;
                    }
                    if (mEasyResultData[difId].mIsPass3 == 1) {
                        passNum++;
                    }
                    if (passNum == 3) {
                        goldNum++;
                    }
                }
                for (int difId = 0; difId < mNormalResultData.length; difId++) {
                    int passNum = 0;
                    if (mNormalResultData[difId].mIsPass1 == 1) {
                        passNum++;
                    }
                    if (mNormalResultData[difId].mIsPass2 == 1) {
                        passNum++;
                    }
                    if (mNormalResultData[difId].mIsPass3 == 1) {
                        passNum++;
                    }
                    if (passNum == 3) {
                        goldNum++;
                    }
                }
                for (int difId = 0; difId < mHardResultData.length; difId++) {
                    int passNum = 0;
                    if (mHardResultData[difId].mIsPass1 == 1) {
                        passNum++;
                    }
                    if (mHardResultData[difId].mIsPass2 == 1) {
                        passNum++;
                    }
                    if (mHardResultData[difId].mIsPass3 == 1) {
                        passNum++;
                    }
                    if (passNum == 3) {
                        goldNum++;
                    }
                }

                levelGoldNum = goldNum;
                break;
            default:
                break;
        }
        return levelGoldNum;
    }

    //指定問題の正解回数を返す
    public int getPassNum(ProblemData.LEVEL level, int difId){
        // Returns how many of one problem's slots hold a pass (0 to 3), which is the same number
        // the medal counts look at. difId must be a valid index for that level's array, or the
        // array access throws. RANDOM, CHECKED and any other level return 0, because no array is
        // chosen.
        int passNum = 0;
        switch(level){
            case EASY:
                if(mEasyResultData[difId].mIsPass1==1){
                    passNum++;
                }
                if(mEasyResultData[difId].mIsPass2==1){
                    passNum++;
                }
                if(mEasyResultData[difId].mIsPass3==1){
                    passNum++;
                }
                break;
            case NORMAL:
                if(mNormalResultData[difId].mIsPass1==1){
                    passNum++;
                }
                if(mNormalResultData[difId].mIsPass2==1){
                    passNum++;
                }
                if(mNormalResultData[difId].mIsPass3==1){
                    passNum++;
                }
                break;
            case HARD:
                if(mHardResultData[difId].mIsPass1==1){
                    passNum++;
                }
                if(mHardResultData[difId].mIsPass2==1){
                    passNum++;
                }
                if(mHardResultData[difId].mIsPass3==1){
                    passNum++;
                }
                break;
            default:
                break;
        }
        return passNum;
    }

    /**
     * Counts problems with no slot equal to 1. A problem with only fails, such as [2,2,0] or
     * [2,2,2], counts here just like an untouched [0,0,0]. For any single level, this result plus
     * the bronze, silver and gold counts equals the number of problems in that level.
     */
    public int getNotYesAnswerNum(ProblemData.LEVEL level) {
        int noAnswerNum = 0;

        switch (level) {
            case EASY:
                int easyNoAnswerNum = 0;
                for (int i = 0; i < mEasyResultData.length; i++) {
                    // A slot counts as "not passed" if it is either 0 or 2, which is why the test
                    // is != 1 and not == 0.
                    if (   (mEasyResultData[i].mIsPass1 != 1)
                            && (mEasyResultData[i].mIsPass2 != 1)
                            && (mEasyResultData[i].mIsPass3 != 1)) {
                        easyNoAnswerNum++;
                    }
                }
                noAnswerNum = easyNoAnswerNum;
                break;
            case NORMAL:
                int normalNoAnswerNum = 0;
                for (int i = 0; i < mNormalResultData.length; i++) {
                    if (   (mNormalResultData[i].mIsPass1 != 1
                            && mNormalResultData[i].mIsPass2 != 1
                            && mNormalResultData[i].mIsPass3 != 1)) {
                        normalNoAnswerNum++;
                    }
                }
                noAnswerNum = normalNoAnswerNum;
                break;
            case HARD:
                int hardNoAnswerNum = 0;
                for (int i = 0; i < mHardResultData.length; i++) {
                    if (   (mHardResultData[i].mIsPass1 != 1
                            && mHardResultData[i].mIsPass2 != 1
                            && mHardResultData[i].mIsPass3 != 1)) {
                        hardNoAnswerNum++;
                    }
                }
                noAnswerNum = hardNoAnswerNum;
                break;
            // For RANDOM and CHECKED the count covers every problem of all three levels.
            case RANDOM:
            case CHECKED:
                //全解答結果
                int allNoAnswerNum = 0;
                for (int difId = 0; difId < mEasyResultData.length; difId++) {
                    if (   (mEasyResultData[difId].mIsPass1 != 1
                            && mEasyResultData[difId].mIsPass2 != 1
                            && mEasyResultData[difId].mIsPass3 != 1)) {
                        allNoAnswerNum++;
                    }
                }
                for (int difId = 0; difId < mNormalResultData.length; difId++) {
                    if (   (mNormalResultData[difId].mIsPass1 != 1
                            && mNormalResultData[difId].mIsPass2 != 1
                            && mNormalResultData[difId].mIsPass3 != 1)) {
                        allNoAnswerNum++;
                    }
                }
                for (int difId = 0; difId < mHardResultData.length; difId++) {
                    if (   (mHardResultData[difId].mIsPass1 != 1
                            && mHardResultData[difId].mIsPass2 != 1
                            && mHardResultData[difId].mIsPass3 != 1)) {
                        allNoAnswerNum++;
                    }
                }
                noAnswerNum = allNoAnswerNum;
                break;
            default:
                break;
        }
        return noAnswerNum;
    }

    /**
     * Reads the results file line by line. Each line is level code, problem index and the three
     * slot values, separated by commas. The line is applied straight onto the matching existing
     * record. Only the three slots are changed; the record's own index and level are left alone. A
     * level or index missing from the file keeps its previous values.
     */
    public void load() {
        BufferedReader bufferedReader = null;

        // openFileInput throws if the file does not exist yet, for example before the first save.
        // The catch block below takes that case, and the records keep their zeros.
        try (FileInputStream fi = mActivity.openFileInput(RESULT_FILE_PATH)) {
            bufferedReader = new BufferedReader(new InputStreamReader(fi));

            String data = bufferedReader.readLine();
            while (data != null) {
                // save ends each line with a comma. A limit of 0 drops the trailing empty string
                // that comma would leave, so the array holds five fields; the code reads only
                // indexes 0 to 4 in any case.
                String[] split = data.split(",", 0);
                int level = Integer.parseInt(split[0]);
                int difId = Integer.parseInt(split[1]);
                int isPass1 = Integer.parseInt(split[2]);
                int isPass2 = Integer.parseInt(split[3]);
                int isPass3 = Integer.parseInt(split[4]);
                // The codes 0, 1 and 2 are the ones save writes. A line with any other level code
                // is skipped without error.
                switch (level) {
                    case 0:
                        // difId comes from the file and is used directly as the array index. An
                        // index at or past the array length throws, and the catch block below
                        // stops the read.
                        mEasyResultData[difId].mIsPass1 = isPass1;
                        mEasyResultData[difId].mIsPass2 = isPass2;
                        mEasyResultData[difId].mIsPass3 = isPass3;
                        break;
                    case 1:
                        mNormalResultData[difId].mIsPass1 = isPass1;
                        mNormalResultData[difId].mIsPass2 = isPass2;
                        mNormalResultData[difId].mIsPass3 = isPass3;
                        break;
                    case 2:
                        mHardResultData[difId].mIsPass1 = isPass1;
                        mHardResultData[difId].mIsPass2 = isPass2;
                        mHardResultData[difId].mIsPass3 = isPass3;
                        break;
                }
                data = bufferedReader.readLine();
            }
            bufferedReader.close();
        } catch (Exception e) {
            // Any exception ends the whole read, whether it comes from a missing file, a short
            // line, a non-number or a bad index. Lines applied before it stay in memory, and the
            // same message is logged whatever the cause.
            Log.e("dbg", "activity_status file not found");
        }
    }

    /**
     * Writes every record of all three levels to the file, replacing what it held, so the file
     * always mirrors the full in-memory state. Any exception is caught and logged, and nothing is
     * reported back to the caller.
     */
    public void save() {
        try (FileOutputStream fo = mActivity.openFileOutput(RESULT_FILE_PATH, mActivity.MODE_PRIVATE)) {

            StringBuilder sb = new StringBuilder();
            // One line per problem, for example "0,3,1,2,0,\n" for easy problem 3 with a pass and
            // then a fail. The second field is the record's mProblemId, which load uses as the
            // array index.
            for (int difId = 0; difId < mEasyResultData.length; difId++) {
                sb.append("0" + ",");
                sb.append(mEasyResultData[difId].mProblemId + ",");
                sb.append(mEasyResultData[difId].mIsPass1 + ",");
                sb.append(mEasyResultData[difId].mIsPass2 + ",");
                sb.append(mEasyResultData[difId].mIsPass3 + ",");
                sb.append("\n");
            }
            for (int difId = 0; difId < mNormalResultData.length; difId++) {
                sb.append("1" + ",");
                sb.append(mNormalResultData[difId].mProblemId + ",");
                sb.append(mNormalResultData[difId].mIsPass1 + ",");
                sb.append(mNormalResultData[difId].mIsPass2 + ",");
                sb.append(mNormalResultData[difId].mIsPass3 + ",");
                sb.append("\n");
            }
            for (int difId = 0; difId < mHardResultData.length; difId++) {
                sb.append("2" + ",");
                sb.append(mHardResultData[difId].mProblemId + ",");
                sb.append(mHardResultData[difId].mIsPass1 + ",");
                sb.append(mHardResultData[difId].mIsPass2 + ",");
                sb.append(mHardResultData[difId].mIsPass3 + ",");
                sb.append("\n");
            }
            // The whole text is built first and then written in a single call. It contains only
            // digits, commas and newlines, so the default charset used by getBytes has no effect
            // on the content.
            fo.write((sb.toString()).getBytes());
            fo.close();

        } catch (Exception e) {
            // A failed save leaves the in-memory results unchanged. The file may hold the old data
            // or only part of the new data.
            Log.e("dbg", "save failed");
        }
    }

    //取得したAnswerStateListから、結果のみ最後に足して、記録する
    public void setResult(ArrayList<AnswerState> problemStateList) {

        // Entries are applied in list order, and each one fills the next empty slot of its
        // problem. Order matters: a fail then a pass on a fresh problem ends as [1,2,0], while a
        // pass then a fail ends as [1,2,0] only through a different path. Nothing is written to
        // disk here; save must be called afterwards.
        for (int i = 0; i < problemStateList.size(); i++) {

            switch(problemStateList.get(i).mLevel) {
                case EASY:
                    updateResultData(mEasyResultData,problemStateList,i);
                    break;
                case NORMAL:
                    updateResultData(mNormalResultData,problemStateList,i);
                    break;
                case HARD:
                    updateResultData(mHardResultData,problemStateList,i);
                    break;
                // Levels other than EASY, NORMAL and HARD have no array of their own, so their
                // entries are dropped.
                default:
                    break;
            }
        }
    }
    /**
     * Records one answer into the first empty slot (value 0) of the problem given by the entry's
     * mProblemId. A pass is always moved to the front, ahead of earlier fails, so the slots read
     * passes first and then fails. An answer of NONE writes 0 back into the empty slot, so nothing
     * changes. The mProblemId must be a valid index for resultData.
     */
    public void updateResultData(ResultData[] resultData,ArrayList<AnswerState> problemStateList,int index) {
        // Slot 1 is empty, so this is the first recorded answer. PASS gives [1,0,0] and FAIL gives
        // [2,0,0].
        if(resultData[problemStateList.get(index).mProblemId].mIsPass1 == 0) {
            switch(problemStateList.get(index).mAnsResult) {
                case NONE:
                    resultData[problemStateList.get(index).mProblemId].mIsPass1 = 0;
                    break;
                case PASS:
                    resultData[problemStateList.get(index).mProblemId].mIsPass1 = 1;
                    break;
                case FAIL:
                    resultData[problemStateList.get(index).mProblemId].mIsPass1 = 2;
                    break;
            }
        }
        else if( resultData[problemStateList.get(index).mProblemId].mIsPass2 == 0) {
            switch(problemStateList.get(index).mAnsResult) {
                case NONE:
                    resultData[problemStateList.get(index).mProblemId].mIsPass2 = 0;
                    break;
                case PASS:
                    // A pass after an earlier fail swaps the two, so that the pass sits in slot 1.
                    // For example [2,0,0] plus PASS becomes [1,2,0], not [2,1,0]. The pass count
                    // is 1 either way.
                    if( resultData[problemStateList.get(index).mProblemId].mIsPass1 == 2) {
                        //前回誤答した場合、result2に格納
                        resultData[problemStateList.get(index).mProblemId].mIsPass1 = 1;
                        resultData[problemStateList.get(index).mProblemId].mIsPass2 = 2;
                    }
                    else {
                        resultData[problemStateList.get(index).mProblemId].mIsPass2 = 1;
                    }
                    break;
                case FAIL:
                    // A second fail, or a fail after a pass, goes into slot 2. For example [1,0,0]
                    // becomes [1,2,0].
                    resultData[problemStateList.get(index).mProblemId].mIsPass2 = 2;
                    break;
            }
        }
        else if( resultData[problemStateList.get(index).mProblemId].mIsPass3 == 0) {
            switch(problemStateList.get(index).mAnsResult) {
                case NONE:
                    resultData[problemStateList.get(index).mProblemId].mIsPass3 = 0;
                    break;
                case PASS:
                    // The third answer is a pass. The three slots are rewritten so that passes
                    // come first. [2,2,0] becomes [1,2,2] and [2,1,0] becomes [1,1,2]. Each result
                    // adds one to the earlier pass count.
                    if( resultData[problemStateList.get(index).mProblemId].mIsPass1 == 2) {
                        if (resultData[problemStateList.get(index).mProblemId].mIsPass2 == 2) {
                            //前2回誤答した場合、result3に格納
                            resultData[problemStateList.get(index).mProblemId].mIsPass1 = 1;
                            resultData[problemStateList.get(index).mProblemId].mIsPass2 = 2;
                            resultData[problemStateList.get(index).mProblemId].mIsPass3 = 2;
                        } else {
                            resultData[problemStateList.get(index).mProblemId].mIsPass1 = 1;
                            resultData[problemStateList.get(index).mProblemId].mIsPass2 = 1;
                            resultData[problemStateList.get(index).mProblemId].mIsPass3 = 2;
                        }
                    }
                    else if( resultData[problemStateList.get(index).mProblemId].mIsPass2 == 2){
                        resultData[problemStateList.get(index).mProblemId].mIsPass1 = 1;
                        resultData[problemStateList.get(index).mProblemId].mIsPass2 = 1;
                        resultData[problemStateList.get(index).mProblemId].mIsPass3 = 2;
                    }
                    else {
                        // Both earlier slots already hold passes, so [1,1,0] becomes [1,1,1],
                        // which is gold.
                        resultData[problemStateList.get(index).mProblemId].mIsPass3 = 1;
                    }
                    break;
                case FAIL:
                    // A third fail simply fills the last slot, for example [1,2,0] becomes
                    // [1,2,2]. The pass count does not change.
                    resultData[problemStateList.get(index).mProblemId].mIsPass3 = 2;
                    break;
            }
        }
        else {
            //正解の場合、最初の誤答を正解に置き換える
            if( problemStateList.get(index).mAnsResult == AnswerState.AnsResult.PASS) {
                // All three slots are filled. Only a pass has any effect here: it turns the first
                // fail into a pass, for example [1,2,2] becomes [1,1,2]. A FAIL or NONE answer is
                // ignored, so the pass count of a problem never goes down.
                if(resultData[problemStateList.get(index).mProblemId].mIsPass1 == 2) {
                    resultData[problemStateList.get(index).mProblemId].mIsPass1 = 1;
                }
                else if(resultData[problemStateList.get(index).mProblemId].mIsPass2 == 2) {
                    resultData[problemStateList.get(index).mProblemId].mIsPass2 = 1;
                }
                else if(resultData[problemStateList.get(index).mProblemId].mIsPass3 == 2){
                    resultData[problemStateList.get(index).mProblemId].mIsPass3 = 1;
                }
            }

        }
    }

}
