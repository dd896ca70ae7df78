/*
 * Value holder for one problem's stored results. The constructor copies its five arguments, in
 * order, into the public fields.
 */
package develop.example.beta1139.vimmaster.model;

/**
 * One problem's three stored results: 0 not answered, 1 passed, 2 failed.
 */
public class ResultData {
    public int mLevel;
    public int mProblemId;
    public int mIsPass1;
    public int mIsPass2;
    public int mIsPass3;

    public ResultData(int level, int problemId, int isPass1, int isPass2, int isPass3) {
        mLevel = level;
        mProblemId = problemId;
        mIsPass1 = isPass1;
        mIsPass2 = isPass2;
        mIsPass3 = isPass3;
    }
}
