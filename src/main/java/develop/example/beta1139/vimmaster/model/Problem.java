/*
 * Holds one quiz problem: a before and an after text, each with a caret X and Y position and a
 * caret size, four answer strings, an answer id and a checked flag. The constructor fills every
 * field except the flag, which always starts false. getAns selects one of the four answers by
 * index, and the setters replace single fields.
 */
package develop.example.beta1139.vimmaster.model;

public class Problem {
    private int mId;
    /**
     * Stored as given; nothing in this class checks it against the 0 to 3 range that getAns
     * accepts.
     */
    private int mAnsId;
    private String mBeforeText;
    /**
     * Caret coordinates are kept as plain ints without any bounds check against the before text.
     */
    private int mBeforeCaretPosX;
    private int mBeforeCaretPosY;
    private ProblemData.CARET_SIZE mBeforeCaretSize;
    private String mAfterText;
    private int mAfterCaretPosX;
    private int mAfterCaretPosY;
    private ProblemData.CARET_SIZE mAfterCaretSize;
    private String mAns0;
    private String mAns1;
    private String mAns2;
    private String mAns3;
    /**
     * Changed only through setIsChecked; the constructor takes no value for it.
     */
    private boolean mIsChecked;

    public Problem(final int id, final int ansId, final String beforeText, final int beforeCaretPosX, final int beforeCaretPosY, final ProblemData.CARET_SIZE beforeCaretSize,
                   final String afterText, final int afterCaretPosX, final int afterCaretPosY, final ProblemData.CARET_SIZE afterCaretSize,
                   final String ans0, final String ans1, final String ans2, final String ans3
    ) {
        mId = id;
        mAnsId = ansId;
        mBeforeText = beforeText;
        mBeforeCaretPosX = beforeCaretPosX;
        mBeforeCaretPosY = beforeCaretPosY;
        mBeforeCaretSize = beforeCaretSize;
        mAfterText = afterText;
        mAfterCaretPosX = afterCaretPosX;
        mAfterCaretPosY = afterCaretPosY;
        mAfterCaretSize = afterCaretSize;
        mAns0 = ans0;
        mAns1 = ans1;
        mAns2 = ans2;
        mAns3 = ans3;
        mIsChecked = false;
    }

    /**
     * Indexes outside 0 to 3, for example 5 or -1, return mAns0 instead of throwing.
     */
    public String getAns(int index) {
        switch (index) {
            case 0:
                return mAns0;
            case 1:
                return mAns1;
            case 2:
                return mAns2;
            case 3:
                return mAns3;
        }
        return mAns0;
    }

    public int getmAfterCaretPosX() {
        return mAfterCaretPosX;
    }

    public int getmAfterCaretPosY() {
        return mAfterCaretPosY;
    }

    public ProblemData.CARET_SIZE getmAfterCaretSize() {
        return mAfterCaretSize;
    }

    public String getmAfterText() {
        return mAfterText;
    }

    public String getmAns0() {
        return mAns0;
    }

    public String getmAns1() {
        return mAns1;
    }

    public String getmAns2() {
        return mAns2;
    }

    public String getmAns3() {
        return mAns3;
    }

    public int getmAnsId() {
        return mAnsId;
    }

    public int getmBeforeCaretPosX() {
        return mBeforeCaretPosX;
    }

    public int getmBeforeCaretPosY() {
        return mBeforeCaretPosY;
    }

    public ProblemData.CARET_SIZE getmBeforeCaretSize() {
        return mBeforeCaretSize;
    }

    public String getmBeforeText() {
        return mBeforeText;
    }

    public int getmId() {
        return mId;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.mIsChecked = isChecked;
    }

    /**
     * Each setter changes one field on its own, so a new after text keeps the old after caret
     * position and size unless those are set too.
     */
    public void setmAfterCaretPosX(int mAfterCaretPosX) {
        this.mAfterCaretPosX = mAfterCaretPosX;
    }

    public void setmAfterCaretPosY(int mAfterCaretPosY) {
        this.mAfterCaretPosY = mAfterCaretPosY;
    }

    public void setmAfterCaretSize(ProblemData.CARET_SIZE mAfterCaretSize) {
        this.mAfterCaretSize = mAfterCaretSize;
    }

    public void setmAfterText(String mAfterText) {
        this.mAfterText = mAfterText;
    }

    public void setmAns0(String mAns0) {
        this.mAns0 = mAns0;
    }

    public void setmAns1(String mAns1) {
        this.mAns1 = mAns1;
    }

    public void setmAns2(String mAns2) {
        this.mAns2 = mAns2;
    }

    public void setmAns3(String mAns3) {
        this.mAns3 = mAns3;
    }

    public void setmAnsId(int mAnsId) {
        this.mAnsId = mAnsId;
    }

    /**
     * The before state has the same independence: replacing mBeforeText does not move or check
     * mBeforeCaretPosX or mBeforeCaretPosY.
     */
    public void setmBeforeCaretPosX(int mBeforeCaretPosX) {
        this.mBeforeCaretPosX = mBeforeCaretPosX;
    }

    public void setmBeforeCaretPosY(int mBeforeCaretPosY) {
        this.mBeforeCaretPosY = mBeforeCaretPosY;
    }

    public void setmBeforeCaretSize(ProblemData.CARET_SIZE mBeforeCaretSize) {
        this.mBeforeCaretSize = mBeforeCaretSize;
    }

    public void setmBeforeText(String mBeforeText) {
        this.mBeforeText = mBeforeText;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }
}
