/*
 * Records the outcome of one problem: its id, its level and a pass, fail or none result. The class
 * is Serializable, so it can be passed in bundles. The static helpers turn stored strings back
 * into enum values.
 */
package develop.example.beta1139.vimmaster.model;

import java.io.Serializable;

public class AnswerState implements Serializable {
    public int mProblemId;
    public ProblemData.LEVEL mLevel;
    public AnsResult mAnsResult;

    public AnswerState(int problemId, AnsResult ansResult, ProblemData.LEVEL level) {
        mProblemId = problemId;
        mLevel = level;
        mAnsResult = ansResult;
    }

    public AnswerState(int problemId, ProblemData.LEVEL level) {
        mProblemId = problemId;
        mLevel = level;
        // A problem that has not been answered starts as NONE.
        mAnsResult = AnsResult.NONE;
    }

    /**
     * The match is exact and case-sensitive, so "pass" maps to NONE; a null argument throws
     * NullPointerException.
     */
    public static AnsResult getAnsResultFromString(String result) {
        if (result.equals("PASS")) {
            return AnsResult.PASS;
        }
        if (result.equals("FAIL")) {
            return AnsResult.FAIL;
        }
        return AnsResult.NONE;
    }

    /**
     * Unknown strings fall back to EASY, so "Hard" or "" gives EASY rather than an error.
     */
    public static ProblemData.LEVEL getLvFromString(String lv) {
        if (lv.equals("EASY")) {
            return ProblemData.LEVEL.EASY;
        }
        if (lv.equals("NORMAL")) {
            return ProblemData.LEVEL.NORMAL;
        }
        if (lv.equals("HARD")) {
            return ProblemData.LEVEL.HARD;
        }
        if (lv.equals("RANDOM")) {
            return ProblemData.LEVEL.RANDOM;
        }
        if (lv.equals("CHECKED")) {
            return ProblemData.LEVEL.CHECKED;
        }
        return ProblemData.LEVEL.EASY;
    }

    public enum AnsResult {
        NONE, PASS, FAIL
    }
}
