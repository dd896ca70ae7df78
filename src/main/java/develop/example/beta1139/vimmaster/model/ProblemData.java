/*
 * Holds three fixed banks of 50 Vim quiz problems and decides the order in which a session shows
 * them. Static initializer blocks build the easy, normal and hard arrays once, when the class
 * loads. createProblemOrder then fills mProblemOrderList with AnswerState entries, each naming a
 * level and an array position, and mProblemIdx walks that list. getProblem, getLevel, setPass,
 * setFail and the current-problem checked methods all read the entry at mProblemIdx, so the list
 * must be built and the index kept in range before they are called. Per-problem checked flags live
 * on the Problem objects and are saved to a private app file, one line per problem.
 */
package develop.example.beta1139.vimmaster.model;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import develop.example.beta1139.vimmaster.activity.MainActivity;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * 问题数据以及出题顺序的管理.
 */
public class ProblemData
{
    /**
     * Only EASY, NORMAL and HARD name a problem bank. RANDOM and CHECKED are selection modes that
     * createProblemOrder reads from MainActivity.mLevel. Every AnswerState it builds is given one
     * of the first three values.
     */
    public enum LEVEL
    {
        EASY,
        NORMAL,
        HARD,
        /**
         * Mixes all three banks. getProblem returns null when passed this value.
         */
        RANDOM,
        /**
         * Draws only problems whose checked flag is set, taken from all three banks.
         */
        CHECKED,
    };

    /**
     * Passed twice to every Problem: once with the starting text and once with the expected text.
     * Nothing in this class reads it back.
     */
    public enum CARET_SIZE
    {
        HALF,
        FULL,
    }

    // 用于存储问题（Problem类）的数组
    public static Problem[] mProblemsEasy;

    /**
     * Filled by the second static block. Like the easy and hard arrays it holds 50 entries, a
     * count that loadCheckedData and createProblemOrder both hard-code.
     */
    public static Problem[] mProblemsNormal;
    /**
     * Filled by the third static block. When createProblemOrder mixes levels, hard positions are
     * encoded as 2000 plus the index.
     */
    public static Problem[] mProblemsHard;
    // 当前进行到第几题
    public static int mProblemIdx = 0;
    // 用于保存checked状态的文件路径
    private static String CHECKED_FILE_PATH = "c";
    // 问题顺序列表
    public static ArrayList<AnswerState> mProblemOrderList = new ArrayList<>();

          /**
           * Must be declared above the static block that reads it. Static fields and blocks run in
           * source order, so the counter is 0 when easy0 is built and rises by one per problem.
           * That makes each problem's first constructor argument equal to its position in
           * mProblemsEasy.
           */
          private static int mEasyIdx = 0; //easy问题的编号计数

          static {
              // Each Problem takes, in order: the counter value; an int that is 0 to 3 in every
              // entry here; a starting text with two ints and a caret size; an expected text with
              // two ints and a caret size; and four command strings. The 0 to 3 int matches, by
              // zero-based position, one of the four strings, so here 3 is "l". The pair after the
              // text goes from 0,0 to 1,0, one step along the first int, as the l motion moves one
              // character right on "aaa".
              Problem easy0 =
                      new Problem(mEasyIdx++, 3, "aaa", 0, 0, CARET_SIZE.FULL,
                                  "aaa", 1, 0, CARET_SIZE.FULL, "h", "j", "k", "l");

              // Index 1 is "j". On the two-line text the pair goes from 0,0 to 0,1, so the second
              // int of a pair follows the line moved to.
              Problem easy1 =
                      new Problem(mEasyIdx++, 1, "aaa\nddd", 0, 0, CARET_SIZE.FULL,
                                  "aaa\nddd", 0, 1, CARET_SIZE.FULL, "h", "j", "k", "l");

              // Index 0 is "h": same text, and the first int of the pair drops from 1 to 0.
              Problem easy2 =
                      new Problem(mEasyIdx++, 0, "aaa", 1, 0, CARET_SIZE.FULL,
                                  "aaa", 0, 0, CARET_SIZE.FULL, "h", "j", "k", "l");

              Problem easy3 =
                      new Problem(mEasyIdx++, 2, "aaa\nddd", 0, 1,
                                  CARET_SIZE.FULL, "aaa\nddd", 0, 0,
                                  CARET_SIZE.FULL, "h", "j", "k", "l");

              // The text and pair stay the same; only the caret size changes from FULL to HALF,
              // with index 2 being "i". Compare easy6, where "a" ends at 1,0 with HALF, so the
              // pair and the size together tell the insert commands apart.
              Problem easy4 =
                      new Problem(mEasyIdx++, 2, "aaa", 0, 0,
                                  CARET_SIZE.FULL, "aaa", 0, 0,
                                  CARET_SIZE.HALF, "a", "c", "i", "x");

              // Index 3 is "I": from 1,0 the pair returns to 0,0 and the caret turns HALF, the
              // start of the line for this text.
              Problem easy5 =
                      new Problem(mEasyIdx++, 3, "aaa", 1, 0,
                                  CARET_SIZE.FULL, "aaa", 0, 0,
                                  CARET_SIZE.HALF, "A", "a", "i", "I");

              // Index 0 is "a": unlike easy4's "i", the pair moves one step right to 1,0 before
              // the caret turns HALF.
              Problem easy6 =
                      new Problem(mEasyIdx++, 0, "aaa", 0, 0,
                                  CARET_SIZE.FULL, "aaa", 1, 0,
                                  CARET_SIZE.HALF, "a", "c", "i", "s");

              // The expected text "aaa " has a trailing space, so the pair 3,0 after "A" points at
              // a character that exists in the expected string, one past the last letter.
              Problem easy7 =
                      new Problem(mEasyIdx++, 0, "aaa", 0, 0,
                                  CARET_SIZE.FULL, "aaa ", 3, 0,
                                  CARET_SIZE.HALF, "A", "a", "i", "I");

              //8
              Problem easy8 =
                      new Problem(mEasyIdx++, 3, "aaa", 0, 0,
                                  CARET_SIZE.FULL, "aa", 0, 0,
                                  CARET_SIZE.HALF, "a", "c", "i", "s");

              //9
              Problem easy9 =
                      new Problem(mEasyIdx++, 0, "aaa", 0, 0,
                                  CARET_SIZE.FULL, "aa", 0, 0,
                                  CARET_SIZE.FULL, "x", "c", "i", "s");

              //10
              Problem easy10 =
                      new Problem(mEasyIdx++, 0, "aaa", 1, 0,
                                  CARET_SIZE.FULL, "aa", 0, 0,
                                  CARET_SIZE.FULL, "X", "x", "S", "s");

              //11
              Problem easy11 =
                      new Problem(mEasyIdx++, 0, "aaa bbb", 0, 0,
                                  CARET_SIZE.FULL, "aaa bbb", 4, 0,
                                  CARET_SIZE.FULL, "w", "l", "e", "s");

              //12
              Problem easy12 =
                      new Problem(mEasyIdx++, 2, "aaa bbb", 0, 0,
                                  CARET_SIZE.FULL, "aaa bbb", 2, 0,
                                  CARET_SIZE.FULL, "w", "l", "e", "s");

              //13
              Problem easy13 =
                      new Problem(mEasyIdx++, 0, "aaa bbb", 4, 0,
                                  CARET_SIZE.FULL, "aaa bbb", 0, 0,
                                  CARET_SIZE.FULL, "b", "w", "e", "s");

              //14
              Problem easy14 =
                      new Problem(mEasyIdx++, 2, "aaa bbb ccc", 0, 0,
                                  CARET_SIZE.FULL, "aaa bbb ccc", 10, 0,
                                  CARET_SIZE.FULL, "0", "g", "$", "%");

              //15
              Problem easy15 =
                      new Problem(mEasyIdx++, 0, "aaa bbb ccc", 10, 0,
                                  CARET_SIZE.FULL, "aaa bbb ccc", 0, 0,
                                  CARET_SIZE.FULL, "0", "g", "$", "%");

              //16
              String easy16str = "aaa bbb ccc\n" +
                                 "           \n" +
                                 "ddd eee fff";

              Problem easy16 =
                      new Problem(mEasyIdx++, 0, "aaa bbb ccc\nddd eee fff", 0, 0,
                                  CARET_SIZE.FULL, easy16str, 0, 1,
                                  CARET_SIZE.HALF, "o", "s", "a", "i");

              //17
              Problem easy17 =
                      new Problem(mEasyIdx++, 0, "aaa bbb ccc\nddd eee fff", 0, 1,
                                  CARET_SIZE.FULL, easy16str, 0, 1,
                                  CARET_SIZE.HALF, "O", "S", "A", "I");

              //18
              Problem easy18 =
                      new Problem(mEasyIdx++, 0, "    aaa bbb", 8, 0,
                                  CARET_SIZE.FULL, "    aaa bbb", 4, 0,
                                  CARET_SIZE.FULL, "^", "0", "$", "%");

              //19
              Problem easy19 =
                      new Problem(mEasyIdx++, 1, "aaa bbb ccc\n" +
                                                 "ddd eee fff\n" +
                                                 "ggg hhh iii\n" +
                                                 "jjj kkk lll\n" +
                                                 "mmm nnn ooo\n", 0, 0,
                                  CARET_SIZE.FULL, "aaa bbb ccc\n" +
                                                   "ddd eee fff\n" +
                                                   "ggg hhh iii\n" +
                                                   "jjj kkk lll\n" +
                                                   "mmm nnn ooo\n", 0, 2,
                                  CARET_SIZE.FULL, "H", "M", "L", "X");

              //20
              Problem easy20 =
                      new Problem(mEasyIdx++, 0, "aaa bbb ccc\n" +
                                                 "ddd eee fff\n" +
                                                 "ggg hhh iii\n" +
                                                 "jjj kkk lll\n" +
                                                 "mmm nnn ooo\n", 0, 2,
                                  CARET_SIZE.FULL, "aaa bbb ccc\n" +
                                                   "ddd eee fff\n" +
                                                   "ggg hhh iii\n" +
                                                   "jjj kkk lll\n" +
                                                   "mmm nnn ooo\n", 0, 0,
                                  CARET_SIZE.FULL, "H", "M", "L", "X");

              //21
              Problem easy21 =
                      new Problem(mEasyIdx++, 2, "aaa bbb ccc\n" +
                                                 "ddd eee fff\n" +
                                                 "ggg hhh iii\n" +
                                                 "jjj kkk lll\n" +
                                                 "mmm nnn ooo\n", 0, 0,
                                  CARET_SIZE.FULL, "aaa bbb ccc\n" +
                                                   "ddd eee fff\n" +
                                                   "ggg hhh iii\n" +
                                                   "jjj kkk lll\n" +
                                                   "mmm nnn ooo\n", 0, 4,
                                  CARET_SIZE.FULL, "H", "M", "L", "X");

              //22
              Problem easy22 =
                      new Problem(mEasyIdx++, 3, "aaa bbb ccc\n" +
                                                 "ddd eee fff\n" +
                                                 "ggg hhh iii\n" +
                                                 "jjj kkk lll\n" +
                                                 "mmm nnn ooo\n", 0, 0,
                                  CARET_SIZE.FULL, "aaa bbb ccc\n" +
                                                   "ddd eee fff\n" +
                                                   "ggg hhh iii\n" +
                                                   "jjj kkk lll\n" +
                                                   "mmm nnn ooo\n", 0, 4,
                                  CARET_SIZE.FULL, "H", "M", "B", "G");

              //23
              Problem easy23 =
                      new Problem(mEasyIdx++, 0, "aaa bbb ccc\n" +
                                                 "ddd eee fff\n" +
                                                 "ggg hhh iii\n" +
                                                 "jjj kkk lll\n" +
                                                 "mmm nnn ooo\n", 0, 0,
                                  CARET_SIZE.FULL, "aaa bbb ccc\n" +
                                                   "ddd eee fff\n" +
                                                   "ggg hhh iii\n" +
                                                   "jjj kkk lll\n" +
                                                   "mmm nnn ooo\n", 0, 3,
                                  CARET_SIZE.FULL, ":4<Enter>", ":%4<Enter>", "4g", "4j");

              //24
              Problem easy24 =
                      new Problem(mEasyIdx++, 2, "aaa bbb ccc\n" +
                                                 "ddd eee fff\n" +
                                                 "ggg hhh iii\n" +
                                                 "jjj kkk lll\n" +
                                                 "mmm nnn ooo\n", 0, 0,
                                  CARET_SIZE.FULL, "aaa bbb ccc\n" +
                                                   "ddd eee fff\n" +
                                                   "ggg hhh iii\n" +
                                                   "jjj kkk lll\n" +
                                                   "mmm nnn ooo\n", 0, 3,
                                  CARET_SIZE.FULL, "4Z", "4N", "4G", "4j");

              //25
              Problem easy25 =
                      new Problem(mEasyIdx++, 0, "aaa {\n" +
                                                 "    ddd eee fff\n" +
                                                 "}", 4, 0,
                                  CARET_SIZE.FULL, "aaa {\n" +
                                                   "    ddd eee fff\n" +
                                                   "}", 0, 2,
                                  CARET_SIZE.FULL, "%", "{", "^", "¥");

              //26
              Problem easy26 =
                      new Problem(mEasyIdx++, 0, "aaa (\n" +
                                                 "    ddd eee fff\n" +
                                                 ")", 0, 2,
                                  CARET_SIZE.FULL, "aaa (\n" +
                                                   "    ddd eee fff\n" +
                                                   ")", 4, 0,
                                  CARET_SIZE.FULL, "%", "{", "^", "¥");

              // Starts on the last line, 0,4, of a text that ends in a newline, and expects 0,0.
              // Index 0 is "gg". easy28 uses the same texts with index 2, "1G", which reaches the
              // same line.
              Problem easy27 =
                      new Problem(mEasyIdx++, 0, "aaa bbb ccc\n" +
                                                 "ddd eee fff\n" +
                                                 "ggg hhh iii\n" +
                                                 "jjj kkk lll\n" +
                                                 "mmm nnn ooo\n", 0, 4,
                                  CARET_SIZE.FULL, "aaa bbb ccc\n" +
                                                   "ddd eee fff\n" +
                                                   "ggg hhh iii\n" +
                                                   "jjj kkk lll\n" +
                                                   "mmm nnn ooo\n", 0, 0,
                                  CARET_SIZE.FULL, "gg", "g", "G", "GG");

              // Same texts and pairs as easy27; only the answer index and the choices differ, so
              // both entries expect one identical end state from different commands.
              Problem easy28 =
                      new Problem(mEasyIdx++, 2, "aaa bbb ccc\n" +
                                                 "ddd eee fff\n" +
                                                 "ggg hhh iii\n" +
                                                 "jjj kkk lll\n" +
                                                 "mmm nnn ooo\n", 0, 4,
                                  CARET_SIZE.FULL, "aaa bbb ccc\n" +
                                                   "ddd eee fff\n" +
                                                   "ggg hhh iii\n" +
                                                   "jjj kkk lll\n" +
                                                   "mmm nnn ooo\n", 0, 0,
                                  CARET_SIZE.FULL, "1g", "g", "1G", "GG");


              // Index 0 is "~": the first letter's case flips, giving "Aaa", and the pair advances
              // from 0,0 to 1,0.
              Problem easy29 =
                      new Problem(mEasyIdx++, 0, "aaa", 0, 0, CARET_SIZE.FULL,
                                  "Aaa", 1, 0, CARET_SIZE.FULL, "~", "^", "+", "`");

              // "xp" swaps two characters: "ab" becomes "ba", and the pair ends at 1,0 on the
              // moved character.
              Problem easy30 =
                      new Problem(mEasyIdx++, 0, "ab", 0, 0,
                                  CARET_SIZE.FULL, "ba", 1, 0,
                                  CARET_SIZE.FULL, "xp", "dp", "sp", "yp");
              // "rb" replaces the character under the caret without moving it, so the pair stays
              // at 0,0. easy32 reaches the same "baa" with index 2, "sb", but ends at 1,0 with
              // HALF, since s leaves the caret in insert after the typed b.
              Problem easy31 =
                      new Problem(mEasyIdx++, 0, "aaa", 0, 0, CARET_SIZE.FULL,
                                  "baa", 0, 0, CARET_SIZE.FULL, "rb", "cb", "sb", "xb");

              //32
              Problem easy32 =
                      new Problem(mEasyIdx++, 2, "aaa", 0, 0, CARET_SIZE.FULL,
                                  "baa", 1, 0, CARET_SIZE.HALF, "rb", "cb", "sb", "xb");

              //33
              Problem easy33 =
                      new Problem(mEasyIdx++, 0, "aaa bbb ccc\n" +
                                                 "ddd eee fff", 0, 0,
                                  CARET_SIZE.FULL, "ddd eee fff", 0, 0,
                                  CARET_SIZE.FULL, "dd", "bb", "xx", "ss");

              //34
              Problem easy34 =
                      new Problem(mEasyIdx++, 0, "aaa\n" +
                                                 "bbb", 0, 0,
                                  CARET_SIZE.FULL, "aaa bbb", 3, 0,
                                  CARET_SIZE.FULL, "J", "N", "<", ">");

              //35
              Problem easy35 =
                      new Problem(mEasyIdx++, 0, "aaa bbb ccc\nddd eee fff", 0, 0,
                                  CARET_SIZE.FULL, "aaa bbb ccc\nddd eee fff", 8, 1,
                                  CARET_SIZE.FULL, "/f<Enter>", "ff", "Ff", "?f<Enter>");

              // Index 3 is "?a<Enter>", a backward search. From 4,1 it lands on 2,0, the last a of
              // the first line, which is the nearest match searching backward.
              Problem easy36 =
                      new Problem(mEasyIdx++, 3, "aaa bbb ccc\nddd eee fff", 4, 1,
                                  CARET_SIZE.FULL, "aaa bbb ccc\nddd eee fff", 2, 0,
                                  CARET_SIZE.FULL, "/a<Enter>", "fa", "Fa", "?a<Enter>");

              //37
              Problem easy37 =
                      new Problem(mEasyIdx++, 0, "aaa bbb ccc", 4, 0,
                                  CARET_SIZE.FULL, "aaa ", 3, 0,
                                  CARET_SIZE.FULL, "D", "S", "X", "$");

              //38
              Problem easy38 =
                      new Problem(mEasyIdx++, 3, "aaa bbb ccc", 4, 0,
                                  CARET_SIZE.FULL, "aaa  ", 4, 0,
                                  CARET_SIZE.HALF, "D", "S", "X", "C");

              //39
              Problem easy39 =
                      new Problem(mEasyIdx++, 1, "aaa bbb ccc", 4, 0,
                                  CARET_SIZE.FULL, " ", 0, 0,
                                  CARET_SIZE.HALF, "D", "S", "X", "C");

              //40
              Problem easy40 =
                      new Problem(mEasyIdx++, 0, "aaa bbb ccc", 0, 0,
                                  CARET_SIZE.FULL, "bbb ccc", 0, 0,
                                  CARET_SIZE.FULL, "dw", "cw", "yw", "sw");

              //41
              Problem easy41 =
                      new Problem(mEasyIdx++, 1, "aaa bbb ccc", 0, 0,
                                  CARET_SIZE.FULL, " bbb ccc", 0, 0,
                                  CARET_SIZE.HALF, "dw", "cw", "yw", "sw");

              //42
              Problem easy42 =
                      new Problem(mEasyIdx++, 0, "aaa", 0, 0,
                                  CARET_SIZE.HALF, "aaa", 0, 0,
                                  CARET_SIZE.FULL, "<Esc>", "<C-j>", "<C-]>", "<C-:>");

              // Uses the same texts and sizes as easy42, going from HALF to FULL, with "<C-[>" at
              // index 0 where easy42 has "<Esc>"; the two entries expect the same result from two
              // different keys.
              Problem easy43 =
                      new Problem(mEasyIdx++, 0, "aaa", 0, 0,
                                  CARET_SIZE.HALF, "aaa", 0, 0,
                                  CARET_SIZE.FULL, "<C-[>", "<C-j>", "<C-]>", "<C-:>");

              //44
              Problem easy44 =
                      new Problem(mEasyIdx++, 3, "aaa bbb", 0, 0,
                                  CARET_SIZE.FULL, "aaa bbb", 4, 0,
                                  CARET_SIZE.FULL, "4h", "4j", "4k", "4l");

              //45
              Problem easy45 =
                      new Problem(mEasyIdx++, 1, "aaa bbb\nccc ddd\neee fff", 0, 0,
                                  CARET_SIZE.FULL, "aaa bbb\nccc ddd\neee fff", 0, 2,
                                  CARET_SIZE.FULL, "2h", "2j", "2k", "2l");

              //46
              Problem easy46 =
                      new Problem(mEasyIdx++, 0, "aaa bbb ccc", 0, 0,
                                  CARET_SIZE.FULL, "aaa bbb ccc", 8, 0,
                                  CARET_SIZE.FULL, "2w", "2b", "2e", "2l");

              //47
              Problem easy47 =
                      new Problem(mEasyIdx++, 0, "aaa bbb\nccc ddd", 0, 0,
                                  CARET_SIZE.FULL, "ccc ddd\naaa bbb", 0, 1,
                                  CARET_SIZE.FULL, "ddp", "yyp", "ddP", "yyP");

              //48
              Problem easy48 =
                      new Problem(mEasyIdx++, 1, "aaa bbb\nccc ddd", 0, 0,
                                  CARET_SIZE.FULL, "aaa bbb\naaa bbb\nccc ddd", 0, 1,
                                  CARET_SIZE.FULL, "ddp", "yyp", "ddP", "yyP");

              //49
              Problem easy49 =
                      new Problem(mEasyIdx++, 0, "aaa bbb\nccc ddd\neee fff", 0, 0,
                                  CARET_SIZE.FULL, "eee fff", 0, 0,
                                  CARET_SIZE.FULL, "dd.", "dd,", "xx.", "xx,");

              // The elements must stay in creation order, easy0 through easy49, so each element's
              // counter value equals its index. loadCheckedData and createProblemOrder both rely
              // on exactly 50 elements.
              mProblemsEasy = new Problem[]{
                      easy0,easy1,easy2,easy3,easy4,easy5,easy6,easy7,easy8,easy9,easy10
                      ,easy11,easy12,easy13,easy14,easy15,easy16,easy17,easy18,easy19,easy20
                      ,easy21,easy22,easy23,easy24,easy25,easy26,easy27,easy28,easy29,easy30
                      ,easy31,easy32,easy33,easy34,easy35,easy36,easy37,easy38,easy39,easy40
                      ,easy41,easy42,easy43,easy44,easy45,easy46,easy47,easy48,easy49
              };

          }


          /**
           * Serves the second static block the same way mEasyIdx serves the first, so it must stay
           * above that block.
           */
          private static int mNormalIdx = 0; //Normal问题的编号计数

          static {

              // The expected text and pair equal the starting ones. Index 0, "dwu", deletes a word
              // and then undoes it, so only the command chosen separates the answers.
              Problem normal0 =
                      new Problem(mNormalIdx++, 0, "aaa bbb", 0, 0,
                                  CARET_SIZE.FULL, "aaa bbb", 0, 0,
                                  CARET_SIZE.FULL, "dwu", "dw.", "dwy", "dwz");

              // Index 0, "dwwP": dw removes "aaa ", w moves to "ccc" at 4, and P pastes "aaa "
              // before it, giving "bbb aaa ccc". The caret ends at 7,0, the last pasted character.
              Problem normal1 =
                      new Problem(mNormalIdx++, 0, "aaa bbb ccc\n", 0, 0,
                                  CARET_SIZE.FULL, "bbb aaa ccc\n", 7, 0,
                                  CARET_SIZE.FULL, "dwwP", "ewwP", "cwwP", "vwwP");

              // "-" goes to the first non-blank of the line above: from 8,1 to 4,0, past the four
              // leading spaces.
              Problem normal2 =
                      new Problem(mNormalIdx++, 0, "    aaa bbb ccc\n" +
                                                   "    ddd eee fff", 8, 1,
                                  CARET_SIZE.FULL, "    aaa bbb ccc\n" +
                                                   "    ddd eee fff", 4, 0,
                                  CARET_SIZE.FULL, "-", "+", "`", "{");

              // Index 1, "+", goes the other way: from 8,1 to the first non-blank of the next
              // line, 4,2.
              Problem normal3 =
                      new Problem(mNormalIdx++, 1, "    aaa bbb ccc\n" +
                                                   "    ddd eee fff\n" +
                                                   "    ggg hhh iii", 8, 1,
                                  CARET_SIZE.FULL, "    aaa bbb ccc\n" +
                                                   "    ddd eee fff\n" +
                                                   "    ggg hhh iii", 4, 2,
                                  CARET_SIZE.FULL, "-", "+", "`", "{");

              Problem normal4 =
                      new Problem(mNormalIdx++, 1, "    aaa bbb ccc\n" +
                                                   "    ddd eee fff", 8, 0,
                                  CARET_SIZE.FULL, "    aaa bbb ccc\n" +
                                                   "    ddd eee fff", 4, 1,
                                  CARET_SIZE.FULL, "-", "<Enter>", "`", "{");

              // Index 0, "fc", finds the first c on the line: from 0,0 to 8,0 in "aaa bbb ccc".
              Problem normal5 =
                      new Problem(mNormalIdx++, 0, "aaa bbb ccc\n", 0, 0,
                                  CARET_SIZE.FULL, "aaa bbb ccc\n", 8, 0,
                                  CARET_SIZE.FULL, "fc", "ee", "3w", "3e");

              // "Rbbb<Esc>" overwrites "aaa" with "bbb". The expected pair 2,0 sits on the last
              // typed character, since Esc moves the caret back one step.
              Problem normal6 =
                      new Problem(mNormalIdx++, 0, "aaa", 0, 0,
                                  CARET_SIZE.FULL, "bbb ", 2, 0,
                                  CARET_SIZE.FULL, "Rbbb<Esc>", "cwb<Esc>", "swb<Esc>", "ywb");

              // "<C-a>" adds one to the number under the caret, turning "0" into "1". normal8
              // starts from the same "0" and expects "-1" from index 1, "<C-x>".
              Problem normal7 =
                      new Problem(mNormalIdx++, 0, "0", 0, 0,
                                  CARET_SIZE.FULL, "1", 0, 0,
                                  CARET_SIZE.FULL, "<C-a>", "<C-x>", "<C-i>", "<C-d>");

              // After "<C-x>" the text is "-1" and the pair is 1,0, on the digit rather than the
              // minus sign.
              Problem normal8 =
                      new Problem(mNormalIdx++, 1, "0", 0, 0,
                                  CARET_SIZE.FULL, "-1", 1, 0,
                                  CARET_SIZE.FULL, "<C-a>", "<C-x>", "zz", "<C-u>");

              // Index 0, "/aaa<Enter>n": from 4,0 the search lands on the aaa at 4,1, and n moves
              // on to 8,2.
              Problem normal9 =
                      new Problem(mNormalIdx++, 0, "aaa bbb ccc\n" +
                                                   "ddd aaa fff\n" +
                                                   "ggg hhh aaa", 4, 0,
                                  CARET_SIZE.FULL, "aaa bbb ccc\n" +
                                                   "ddd aaa fff\n" +
                                                   "ggg hhh aaa", 8, 2,
                                  CARET_SIZE.FULL, "/aaa<Enter>n", "/aaa<Enter>N", "faaan", "faaaN");

              // Index 0, "?aaa<Enter>n": searching backward from 4,2 gives 4,1, and n continues
              // backward to 0,0.
              Problem normal10 =
                      new Problem(mNormalIdx++, 0, "aaa bbb ccc\n" +
                                                   "ddd aaa fff\n" +
                                                   "ggg hhh aaa", 4, 2,
                                  CARET_SIZE.FULL, "aaa bbb ccc\n" +
                                                   "ddd aaa fff\n" +
                                                   "ggg hhh aaa", 0, 0,
                                  CARET_SIZE.FULL, "?aaa<Enter>n", "?aaa<Enter>N", "faaan", "faaaN");

              // Index 1, "?aaa<Enter>N": the backward search gives 4,1, then N reverses direction
              // and reaches 8,2.
              Problem normal11 =
                      new Problem(mNormalIdx++, 1, "aaa bbb ccc\n" +
                                                   "ddd aaa fff\n" +
                                                   "ggg hhh aaa", 4, 2,
                                  CARET_SIZE.FULL, "aaa bbb ccc\n" +
                                                   "ddd aaa fff\n" +
                                                   "ggg hhh aaa", 8, 2,
                                  CARET_SIZE.FULL, "?aaa<Enter>n", "?aaa<Enter>N", "faaan", "faaaN");

              // "dfc" deletes up to and including the first c: "aaa bbb c" goes, leaving "cc" at
              // 0,0.
              Problem normal12 =
                      new Problem(mNormalIdx++, 0, "aaa bbb ccc", 0, 0,
                                  CARET_SIZE.FULL, "cc", 0, 0,
                                  CARET_SIZE.FULL, "dfc", "d?c<Enter>", "xfc", "d/c<Enter>");

              // Same start as normal12, but expects "ccc". Index 3, "d/c<Enter>", deletes up to
              // but not including the first c, so all three c remain.
              Problem normal13 =
                      new Problem(mNormalIdx++, 3, "aaa bbb ccc", 0, 0,
                                  CARET_SIZE.FULL, "ccc", 0, 0,
                                  CARET_SIZE.FULL, "dfc", "d?c<Enter>", "xfc", "d/c<Enter>");

              // Same text result as normal13, with HALF after: index 2, "c/c<Enter>", deletes the
              // same span and stays in insert.
              Problem normal14 =
                      new Problem(mNormalIdx++, 2, "aaa bbb ccc", 0, 0,
                                  CARET_SIZE.FULL, "ccc", 0, 0,
                                  CARET_SIZE.HALF, "s/c<Enter>", "d?c<Enter>", "c/c<Enter>", "d/c<Enter>");

              // In "a b c a b c a b c" the a are at 0, 6 and 12. "fa" goes from 0 to 6, and ";"
              // repeats it to 12.
              Problem normal15 =
                      new Problem(mNormalIdx++, 0, "a b c a b c a b c", 0, 0,
                                  CARET_SIZE.FULL, "a b c a b c a b c", 12, 0,
                                  CARET_SIZE.FULL, "fa;", "fa.", "/a.", "/a;");

              // "tc" stops one before the next c: the first c after 5 is at 8, so the pair ends at
              // 7,0.
              Problem normal16 =
                      new Problem(mNormalIdx++, 0, "aaa bbb ccc", 5, 0,
                                  CARET_SIZE.FULL, "aaa bbb ccc", 7, 0,
                                  CARET_SIZE.FULL, "tc", "fc", "/c<Enter>", "Fc");

              // Index 3, "Ta", searches backward and stops one after the a: the last a before 5 is
              // at 2, so the pair ends at 3,0.
              Problem normal17 =
                      new Problem(mNormalIdx++, 3, "aaa bbb ccc", 5, 0,
                                  CARET_SIZE.FULL, "aaa bbb ccc", 3, 0,
                                  CARET_SIZE.FULL, "ta", "Fa", "?a<Enter>", "Ta");

              //18
              Problem normal18 =
                      new Problem(mNormalIdx++, 0, "a b c a b c a b c", 8, 0,
                                  CARET_SIZE.FULL, "a b c a b c a b c", 6, 0,
                                  CARET_SIZE.FULL, "fa,", "Fa,", "fa;", "Fa;");

              Problem normal19 =
                      new Problem(mNormalIdx++, 0, "aaa bbb ccc\n" +
                                                   "ddd eee fff\n" +
                                                   "ggg hhh iii", 0, 1,
                                  CARET_SIZE.FULL, "ggg hhh iii", 0, 0,
                                  CARET_SIZE.FULL, "dH", "dG", "dL", "dM");

              Problem normal20 =
                      new Problem(mNormalIdx++, 3, "aaa bbb ccc\n" +
                                                   "ddd eee fff\n" +
                                                   "ggg hhh iii\n" +
                                                   "jjj kkk lll\n" +
                                                   "mmm nnn ooo", 0, 0,
                                  CARET_SIZE.FULL, "jjj kkk lll\n" +
                                                   "mmm nnn ooo", 0, 0,
                                  CARET_SIZE.FULL, "dH", "dG", "dL", "dM");

              Problem normal21 =
                      new Problem(mNormalIdx++, 0, "aaa bbb ccc\n" +
                                                   "ddd eee fff\n" +
                                                   "ggg hhh iii", 0, 1,
                                  CARET_SIZE.FULL, "aaa bbb ccc\n" +
                                                   "ddd eee fff\n" +
                                                   "aaa bbb ccc\n" +
                                                   "ddd eee fff\n" +
                                                   "ggg hhh iii", 0, 0,
                                  CARET_SIZE.FULL, "yHP", "yHp", "ygp", "yGP");

              Problem normal22 =
                      new Problem(mNormalIdx++, 0, "aaa bbb ccc\n" +
                                                   "ddd eee fff\n" +
                                                   "ggg hhh iii", 0, 1,
                                  CARET_SIZE.FULL, "aaa bbb ccc\n" +
                                                   "           ", 0, 1,
                                  CARET_SIZE.HALF, "cG", "sG", "cg", "sg");

              Problem normal23 =
                      new Problem(mNormalIdx++, 0, "aaa bbb ccc\n" +
                                                   "ddd eee fff\n" +
                                                   "ggg hhh iii", 0, 0,
                                  CARET_SIZE.FULL, "eee fff\n" +
                                                   "ggg hhh iii", 0, 0,
                                  CARET_SIZE.FULL, "d/e<Enter>", "d?e<Enter>", "c/e<Enter>", "s/e<Enter>");

              // Same texts as normal23 with HALF after: index 2, "c/e<Enter>", deletes the same
              // span and stays in insert.
              Problem normal24 =
                      new Problem(mNormalIdx++, 2, "aaa bbb ccc\n" +
                                                   "ddd eee fff\n" +
                                                   "ggg hhh iii", 0, 0,
                                  CARET_SIZE.FULL, "eee fff\n" +
                                                   "ggg hhh iii", 0, 0,
                                  CARET_SIZE.HALF, "d/e<Enter>", "d?e<Enter>", "c/e<Enter>", "s/e<Enter>");

              Problem normal25 =
                      new Problem(mNormalIdx++, 0, "aaa bbb ccc\n" +
                                                   "ddd eee fff\n" +
                                                   "ggg hhh iii", 0, 0,
                                  CARET_SIZE.FULL, "aaa bbb ccc\n" +
                                                   "ddd zzz fff\n" +
                                                   "ggg hhh iii", 0, 1,
                                  CARET_SIZE.FULL, ":%s/eee/zzz/<Enter>", ":%r/eee/zzz/<Enter>",
                                  ":%R/eee/zzz/<Enter>", ":s/eee/zzz/<Enter>");

              // "vlyP" selects and yanks "ab", and P pastes it before the caret, giving "abab"
              // with the pair on 1,0, the end of the pasted text.
              Problem normal26 =
                      new Problem(mNormalIdx++, 0, "ab", 0, 0,
                                  CARET_SIZE.FULL, "abab", 1, 0,
                                  CARET_SIZE.FULL, "vlyP", "VlyP", "<C-v>lyp", "ywp");

              Problem normal27 =
                      new Problem(mNormalIdx++, 0, "aaa bbb ccc\n" +
                                                   "ddd eee fff", 0, 0,
                                  CARET_SIZE.FULL, "aaa bbb ccc\n" +
                                                   "aaa bbb ccc\n" +
                                                   "ddd eee fff\n" +
                                                   "ddd eee fff", 0, 1,
                                  CARET_SIZE.FULL, "Vjyp", "vjyP", "<C-v>jyP", "yyp");

              // Index 2, "<C-v>jyP", yanks a one-column block across both lines and pastes it
              // before the caret, doubling each line's single letter.
              Problem normal28 =
                      new Problem(mNormalIdx++, 2, "a\n" +
                                                   "d", 0, 0,
                                  CARET_SIZE.FULL, "aa\n" +
                                                   "dd", 0, 0,
                                  CARET_SIZE.FULL, "VjyP", "vjyP", "<C-v>jyP", "yyP");

              // "*" searches forward for the word under the caret: from 4,1 the next "aaa" is at
              // 8,2.
              Problem normal29 =
                      new Problem(mNormalIdx++, 0, "aaa bbb ccc\n" +
                                                   "ddd aaa fff\n" +
                                                   "ggg hhh aaa", 4, 1,
                                  CARET_SIZE.FULL, "aaa bbb ccc\n" +
                                                   "ddd aaa fff\n" +
                                                   "ggg hhh aaa", 8, 2,
                                  CARET_SIZE.FULL, "*", "#", "@", "+");

              // Index 1, "#", searches backward for the same word: from 4,1 it wraps to nothing
              // earlier than 0,0, which is the result.
              Problem normal30 =
                      new Problem(mNormalIdx++, 1, "aaa bbb ccc\n" +
                                                   "ddd aaa fff\n" +
                                                   "ggg hhh aaa", 4, 1,
                                  CARET_SIZE.FULL, "aaa bbb ccc\n" +
                                                   "ddd aaa fff\n" +
                                                   "ggg hhh aaa", 0, 0,
                                  CARET_SIZE.FULL, "*", "#", "@", "+");

              // "d$" from 3 removes " bbb ccc"; the caret then sits on the new last character,
              // 2,0.
              Problem normal31 =
                      new Problem(mNormalIdx++, 0, "aaa bbb ccc", 3, 0,
                                  CARET_SIZE.FULL, "aaa", 2, 0,
                                  CARET_SIZE.FULL, "d$", "d0", "c$", "c0");

              // Index 1, "d0", deletes from the line start up to the caret at 4, so "aaa " goes
              // and "bbb ccc" starts at 0,0.
              Problem normal32 =
                      new Problem(mNormalIdx++, 1, "aaa bbb ccc", 4, 0,
                                  CARET_SIZE.FULL, "bbb ccc", 0, 0,
                                  CARET_SIZE.FULL, "d$", "d0", "c$", "c0");

              // Same texts as normal32 with HALF: index 3, "c0", deletes the same span and enters
              // insert.
              Problem normal33 =
                      new Problem(mNormalIdx++, 3, "aaa bbb ccc", 4, 0,
                                  CARET_SIZE.FULL, "bbb ccc", 0, 0,
                                  CARET_SIZE.HALF, "d$", "d0", "c$", "c0");

              // Index 2, "c$", deletes "bbb ccc" from 4 and enters insert. The expected text "aaa
              // " keeps a second space so that 4,0 points into the string.
              Problem normal34 =
                      new Problem(mNormalIdx++, 2, "aaa bbb ccc", 4, 0,
                                  CARET_SIZE.FULL, "aaa  ", 4, 0,
                                  CARET_SIZE.HALF, "d$", "d0", "c$", "c0");

              // "4s" deletes four characters, "aaa ", and enters insert, leaving "bbb" with a HALF
              // caret at 0,0.
              Problem normal35 =
                      new Problem(mNormalIdx++, 0, "aaa bbb", 0, 0,
                                  CARET_SIZE.FULL, "bbb", 0, 0,
                                  CARET_SIZE.HALF, "4s", "4c", "dw", "sw");

              // "ywwwP": yw yanks "aaa ", ww moves to "ccc" at 8, and P inserts the yank there.
              // The result is "aaa bbb aaa ccc", with the pair at 11, the last pasted character.
              Problem normal36 =
                      new Problem(mNormalIdx++, 0, "aaa bbb ccc", 0, 0,
                                  CARET_SIZE.FULL, "aaa bbb aaa ccc", 11, 0,
                                  CARET_SIZE.FULL, "ywwwP", "\"wvywwP", "ywwwp", "\"wvywwp");

              // "dwu<C-r>" deletes "bbb ", undoes, then redoes, so the text ends as after a plain
              // dw, with the caret at 4,0.
              Problem normal37 =
                      new Problem(mNormalIdx++, 0, "aaa bbb ccc", 4, 0,
                                  CARET_SIZE.FULL, "aaa ccc", 4, 0,
                                  CARET_SIZE.FULL, "dwu<C-r>", "dwu<C-z>", "dwu<C-y>", "dwu<C-u>");

              Problem normal38 =
                      new Problem(mNormalIdx++, 0, "aaa bbb ccc\n" +
                                                   "ddd eee fff", 0, 0,
                                  CARET_SIZE.FULL, " \n" +
                                                   "ddd eee fff", 0, 0,
                                  CARET_SIZE.HALF, "cc", "ss", "dd", "xx");

              // "Fa" searches backward on the line: the last a before 5 is at 2.
              Problem normal39 =
                      new Problem(mNormalIdx++, 0, "aaa bbb aaa", 5, 0,
                                  CARET_SIZE.FULL, "aaa bbb aaa", 2, 0,
                                  CARET_SIZE.FULL, "Fa", "fa", "ta", "Ta");

              // "db" from 4 deletes back to the start of the previous word, removing "aaa ".
              Problem normal40 =
                      new Problem(mNormalIdx++, 0, "aaa bbb", 4, 0,
                                  CARET_SIZE.FULL, "bbb", 0, 0,
                                  CARET_SIZE.FULL, "db", "xb", "dF", "dW");

              //41
              String nomal41str =
                      "  1 aaa\n" +
                      "  2 bbb\n" +
                      "  3 ccc";
              // nomal41str shows the expected display with line numbers in front. The pair 4,0
              // lands past the four-character prefix, on the first a.
              Problem normal41 =
                      new Problem(mNormalIdx++, 0, "aaa\n" +
                                                   "bbb\n" +
                                                   "ccc", 0, 0,
                                  CARET_SIZE.FULL, nomal41str, 4, 0,
                                  CARET_SIZE.FULL, ":set number<Enter>", ":set cursorline<Enter>",
                                  ":set line<Enter>", ":set cursorcolumn<Enter>");

              // "dj" deletes the current and the next line, leaving only the third.
              Problem normal42 =
                      new Problem(mNormalIdx++, 0, "aaa bbb ccc\n" +
                                                   "ddd eee fff\n" +
                                                   "ggg hhh iii", 0, 0,
                                  CARET_SIZE.FULL, "ggg hhh iii", 0, 0,
                                  CARET_SIZE.FULL, "dj", "d2", "dk", "d.");


              //43
              Problem normal43 =
                      new Problem(mNormalIdx++, 0, "aaa bbb\n" +
                                                   "ccc ddd", 0, 0,
                                  CARET_SIZE.FULL, "AAA bbb\n" +
                                                   "ccc ddd", 0, 0,
                                  CARET_SIZE.FULL, "ve~", "vw~", "V~", "VG~");

              Problem normal44 =
                      new Problem(mNormalIdx++, 2, "aaa bbb\n" +
                                                   "ccc ddd", 0, 0,
                                  CARET_SIZE.FULL, "AAA BBB\n" +
                                                   "ccc ddd", 0, 0,
                                  CARET_SIZE.FULL, "ve~", "vw~", "V~", "VG~");

              Problem normal45 =
                      new Problem(mNormalIdx++, 3, "aaa bbb\n" +
                                                   "ccc ddd", 0, 0,
                                  CARET_SIZE.FULL, "AAA BBB\n" +
                                                   "CCC DDD", 0, 0,
                                  CARET_SIZE.FULL, "v$~", "vw~", "V~", "VG~");

              //46
              Problem normal46 =
                      new Problem(mNormalIdx++, 0, "aaa aaa aaa\n" +
                                                   "aaa aaa aaa", 0, 0,
                                  CARET_SIZE.FULL, "aaa aaa aaa\n" +
                                                   "aaa aaa aaa", 8, 0,
                                  CARET_SIZE.FULL, "*n", "#N", "/a<Enter>n", "?a<Enter>N");

              //47
              Problem normal47 =
                      new Problem(mNormalIdx++, 0, "a", 0, 0,
                                  CARET_SIZE.FULL, "aa", 1, 0,
                                  CARET_SIZE.FULL, "ylp", "yyp", "y.p", "ycp");

              //48
              Problem normal48 =
                      new Problem(mNormalIdx++, 0, "aaa bbb ccc\n" +
                                                   "ddd eee fff\n" +
                                                   "ggg hhh iii", 0, 1,
                                  CARET_SIZE.FULL, "ggg hhh iii", 0, 0,
                                  CARET_SIZE.FULL, "dk", "xk", "dj", "xj");

              //49
              Problem normal49 =
                      new Problem(mNormalIdx++, 0, "aaa bbb ccc\n" +
                                                   "ddd eee fff\n" +
                                                   "ggg hhh iii", 0, 0,
                                  CARET_SIZE.FULL, "eee fff\n" +
                                                   "ggg hhh iii", 0, 0,
                                  CARET_SIZE.FULL, "d/e<Enter>", "x/e<Enter>", "s/e<Enter>", "c/e<Enter>");

              // Keeps creation order normal0 through normal49, so each element's counter value
              // equals its index, with the 50 entries the other code expects.
              mProblemsNormal = new Problem[]{
                      normal0,normal1,normal2,normal3,normal4,normal5,normal6,normal7,normal8,normal9,normal10
                      ,normal11,normal12,normal13,normal14,normal15,normal16,normal17,normal18,normal19,normal20
                      ,normal21,normal22,normal23,normal24,normal25,normal26,normal27,normal28,normal29,normal30
                      ,normal31,normal32,normal33,normal34,normal35,normal36,normal37,normal38,normal39,normal40
                      ,normal41,normal42,normal43,normal44,normal45,normal46,normal47,normal48,normal49
              };
          }

          /**
           * Counter for the third static block, declared above it for the same source-order reason
           * as mEasyIdx.
           */
          private static int mHardIdx = 0; //Hard问题的编号计数

          static {
              Problem hard0 =
                      new Problem(mHardIdx++, 0, "aaa bbb ccc\n" +
                                                 "ddd eee fff\n" +
                                                 "ggg hhh iii", 0, 0,
                                  CARET_SIZE.FULL, "ccc\n" +
                                                   "fff\n" +
                                                   "iii", 0, 2,
                                  CARET_SIZE.FULL, "2dwj.j.", "<C-v>eejjd", "vwwjjd", "dw2j.j.");

              // "qwdwjq3@w" records dw then j into register w at 4,0, then replays it three times.
              // "bbb "-style words are removed from all four lines, and the caret ends at 4,3.
              Problem hard1 =
                      new Problem(mHardIdx++, 0, "aaa bbb ccc\n" +
                                                 "ddd eee fff\n" +
                                                 "ggg hhh iii\n" +
                                                 "jjj kkk lll", 4, 0,
                                  CARET_SIZE.FULL, "aaa ccc\n" +
                                                   "ddd fff\n" +
                                                   "ggg iii\n" +
                                                   "jjj lll", 4, 3,
                                  CARET_SIZE.FULL, "qwdwjq3@w", "v3jed", "V3jwd", "<C-v>3jed");

              // Same texts as hard1 with HALF after. Index 3, "<C-v>3jtlc", selects a block from
              // column 4 down three lines and up to before "l". c removes it from every line and
              // enters insert at 4,0.
              Problem hard2 =
                      new Problem(mHardIdx++, 3, "aaa bbb ccc\n" +
                                                 "ddd eee fff\n" +
                                                 "ggg hhh iii\n" +
                                                 "jjj kkk lll", 4, 0,
                                  CARET_SIZE.FULL, "aaa ccc\n" +
                                                   "ddd fff\n" +
                                                   "ggg iii\n" +
                                                   "jjj lll", 4, 0,
                                  CARET_SIZE.HALF, "qwdwjq3@a", "v3jwc", "V3jws", "<C-v>3jtlc");

              // Same as hard2 but ends in normal mode: index 3 uses "d" instead of "c", so the
              // caret stays FULL.
              Problem hard3 =
                      new Problem(mHardIdx++, 3, "aaa bbb ccc\n" +
                                                 "ddd eee fff\n" +
                                                 "ggg hhh iii\n" +
                                                 "jjj kkk lll", 4, 0,
                                  CARET_SIZE.FULL, "aaa ccc\n" +
                                                   "ddd fff\n" +
                                                   "ggg iii\n" +
                                                   "jjj lll", 4, 0,
                                  CARET_SIZE.FULL, "qwdwjq3@w", "v3jed", "V3jwd", "<C-v>3jtld");

              Problem hard4 =
                      new Problem(mHardIdx++, 0, "0\n" +
                                                 "1\n" +
                                                 "2\n" +
                                                 "3\n" +
                                                 "4\n" +
                                                 "5", 0, 0,
                                  CARET_SIZE.FULL, "1\n" +
                                                   "2\n" +
                                                   "3\n" +
                                                   "4\n" +
                                                   "5\n" +
                                                   "6", 0, 5,
                                  CARET_SIZE.FULL, "qa<C-a>jq5@a", "qa<C-x>jq5@a", "qa<C-a>jq5`a", "qa<C-x>jq5`a");

              // Same result text and pair as normal36, with index 1, "\"wywwwP", doing the yank
              // and paste through register w.
              Problem hard5 =
                      new Problem(mHardIdx++, 1, "aaa bbb ccc", 0, 0,
                                  CARET_SIZE.FULL, "aaa bbb aaa ccc", 11, 0,
                                  CARET_SIZE.FULL, "ywwwp", "\"wywwwP", "vwwwP", "\"wvywwp");

              Problem hard6 =
                      new Problem(mHardIdx++, 0, "aaa\n" +
                                                 "aaa bbb\n" +
                                                 "aaa bbb ccc", 0, 0,
                                  CARET_SIZE.FULL, "aaa;\n" +
                                                   "aaa bbb;\n" +
                                                   "aaa bbb ccc;", 11, 2,
                                  CARET_SIZE.FULL, "A;<Esc>j.j.", "I;<Esc>j.j.", "A;<Esc>j,j,", "I;<Esc>j,j,");

              // "f sx<Esc>;.": f moves to the space at 3, and s replaces it with x. ";" finds the
              // next space at 7, and "." repeats the change, giving "aaaxbbbxccc" at 7,0.
              Problem hard7 =
                      new Problem(mHardIdx++, 0, "aaa bbb ccc", 0, 0,
                                  CARET_SIZE.FULL, "aaaxbbbxccc", 7, 0,
                                  CARET_SIZE.FULL, "f sx<Esc>;.", "f cx<Esc>;.", "f sx<Esc>.", "f cx<Esc>.");

              // "*cwxxx<Esc>n.n.": * goes to the aaa at 8,0, and cw makes it xxx. n and "." repeat
              // the change at 4,1, then at 0,2, leaving the last line's second aaa alone. The
              // caret ends on 2,2.
              Problem hard8 =
                      new Problem(mHardIdx++, 0, "aaa bbb aaa\n" +
                                                 "ddd aaa fff\n" +
                                                 "aaa hhh aaa", 0, 0,
                                  CARET_SIZE.FULL, "aaa bbb xxx\n" +
                                                   "ddd xxx fff\n" +
                                                   "xxx hhh aaa", 2, 2,
                                  CARET_SIZE.FULL, "*cwxxx<Esc>n.n.", "#cwxxx<Esc>n,n,", "#swxxx<Esc>n.n.",
                                  "*sxxx<Esc>n,n,");

              Problem hard9 =
                      new Problem(mHardIdx++, 0, "a a a", 2, 0,
                                  CARET_SIZE.FULL, "a a a", 2, 0,
                                  CARET_SIZE.FULL, "fa,", "ta,", "Ta;", "Fa;");

              Problem hard10 =
                      new Problem(mHardIdx++, 0, "a a a", 2, 0,
                                  CARET_SIZE.FULL, "a a a", 2, 0,
                                  CARET_SIZE.FULL, "fa,", "ta,", "Ta;", "Fa;");

              // Index 1, "mxj'x", marks 4,0, moves down, then jumps back to the first non-blank of
              // the marked line, 0,0. Compare hard38, where the backquote form returns to the
              // exact column.
              Problem hard11 =
                      new Problem(mHardIdx++, 1, "aaa bbb\n" +
                                                 "ccc ddd", 4, 0,
                                  CARET_SIZE.FULL, "aaa bbb\n" +
                                                   "ccc ddd", 0, 0,
                                  CARET_SIZE.FULL, "mxj`x", "mxj'x", "qxj@x", "qxj,x");

              Problem hard12 =
                      new Problem(mHardIdx++, 0, "aaa bbb ccc", 5, 0,
                                  CARET_SIZE.FULL, "aaa ccc", 4, 0,
                                  CARET_SIZE.FULL, "daw", "xaw", "dw", "xw");

              // "VU" upper-cases the whole line. hard14 and hard15 start from the same "AaA BbB
              // CcC" and expect "Vu" (lower) and "V~" (toggle) at indexes 2 and 1.
              Problem hard13 =
                      new Problem(mHardIdx++, 0, "AaA BbB CcC", 0, 0,
                                  CARET_SIZE.FULL, "AAA BBB CCC", 0, 0,
                                  CARET_SIZE.FULL, "VU", "V~", "Vu", "V^");

              Problem hard14 =
                      new Problem(mHardIdx++, 2, "AaA BbB CcC", 0, 0,
                                  CARET_SIZE.FULL, "aaa bbb ccc", 0, 0,
                                  CARET_SIZE.FULL, "VU", "V~", "Vu", "V^");

              Problem hard15 =
                      new Problem(mHardIdx++, 1, "AaA BbB CcC", 0, 0,
                                  CARET_SIZE.FULL, "aAa bBb cCc", 0, 0,
                                  CARET_SIZE.FULL, "VU", "V~", "Vu", "V^");

              // Expected text for "gg=G": the same four lines with the two inner ones indented by
              // four spaces.
              String hard16Str = "int main(void) {\n" +
                                 "    printf(\"Hello\");\n" +
                                 "    return 0;\n" +
                                 "}";

              Problem hard16 =
                      new Problem(mHardIdx++, 0, "int main(void) {\n" +
                                                 "printf(\"Hello\");\n" +
                                                 "return 0;\n" +
                                                 "}", 0, 1,
                                  CARET_SIZE.FULL, hard16Str, 0, 0,
                                  CARET_SIZE.FULL, "gg=G", "gg=gg", "=gg", "g=G");

              // "<C-w>" in insert deletes the word before the caret: from 8 it removes "bbb ",
              // giving "aaa ccc" at 4,0.
              Problem hard17 =
                      new Problem(mHardIdx++, 0, "aaa bbb ccc", 8, 0,
                                  CARET_SIZE.HALF, "aaa ccc", 4, 0,
                                  CARET_SIZE.HALF, "<C-w>", "<C-h>", "<C-b>", "<C-u>");

              // Index 3, "<C-u>", deletes everything before the caret on the line, leaving "ccc"
              // at 0,0.
              Problem hard18 =
                      new Problem(mHardIdx++, 3, "aaa bbb ccc", 8, 0,
                                  CARET_SIZE.HALF, "ccc", 0, 0,
                                  CARET_SIZE.HALF, "<C-w>", "<C-h>", "<C-b>", "<C-u>");

              // Index 1, "<C-h>", deletes one character before the caret: the space at 3 goes,
              // giving "aaabbb" with the caret at 3.
              Problem hard19 =
                      new Problem(mHardIdx++, 1, "aaa bbb", 4, 0,
                                  CARET_SIZE.HALF, "aaabbb", 3, 0,
                                  CARET_SIZE.HALF, "<C-w>", "<C-h>", "<C-b>", "<C-u>");

              // "<C-o>J" runs one normal-mode J from insert, joining the two lines with a space.
              // The caret is reported at 7,0, the joining point.
              Problem hard20 =
                      new Problem(mHardIdx++, 0, "aaa bbb\n" +
                                                 "ccc ddd", 4, 0,
                                  CARET_SIZE.HALF, "aaa bbb ccc ddd", 7, 0,
                                  CARET_SIZE.HALF, "<C-o>J", "<C-[>J", "<Esc>J", "<C-]>J");

              // "ywo<C-r>0" yanks "bbb", opens a line below and inserts register 0 there. Insert
              // mode is kept, so the caret is HALF at 3,1.
              Problem hard21 =
                      new Problem(mHardIdx++, 0, "aaa bbb", 4, 0,
                                  CARET_SIZE.FULL, "aaa bbb\n" +
                                                   "bbb ", 3, 1,
                                  CARET_SIZE.HALF, "ywo<C-r>0", "ywpa", "ywPs", "ywpo");

              // "<C-r>=" evaluates an expression in insert mode: 10*10 inserts "100" before the
              // existing space, and the caret follows it at 3,0.
              Problem hard22 =
                      new Problem(mHardIdx++, 0, " ", 0, 0,
                                  CARET_SIZE.HALF, "100 ", 3, 0,
                                  CARET_SIZE.HALF, "<C-r>=10*10<Enter>", "<C-i>=10*10<Enter>",
                                  "<C-a>%10*10<Enter>", "<C-x>#10*10<Enter>");

              // "tb<C-v>jr|" replaces the space before "b" on both lines with "|", then "yypVr-"
              // copies the first line below and fills it with "-", building a three-line table.
              Problem hard23 =
                      new Problem(mHardIdx++, 0, "aaa bbb\n" +
                                                 "ccc ddd", 0, 0,
                                  CARET_SIZE.FULL, "aaa|bbb\n" +
                                                   "-------\n" +
                                                   "ccc|ddd", 0, 1,
                                  CARET_SIZE.FULL, "tb<C-v>jr|yypVr-", "fb<C-v>jr|yypVr-", "tb<C-v>jr|yypVR-",
                                  "fb<C-v>jr|yypVR-");

              // "<C-v>jI#<Esc>" inserts "#" at the block's left edge on both lines.
              Problem hard24 =
                      new Problem(mHardIdx++, 0, "aaa\n" +
                                                 "bbb", 0, 0,
                                  CARET_SIZE.FULL, "#aaa\n" +
                                                   "#bbb", 0, 0,
                                  CARET_SIZE.FULL, "<C-v>jI#<Esc>", "<C-v>jy#", "<C-v>ji#<Esc>", "<C-v>jc#<Esc>");

              // Index 2, "<C-v>j$A#<Esc>", extends the block to each line end and appends "#"
              // there.
              Problem hard25 =
                      new Problem(mHardIdx++, 2, "aaa\n" +
                                                 "bbb", 0, 0,
                                  CARET_SIZE.FULL, "aaa#\n" +
                                                   "bbb#", 0, 0,
                                  CARET_SIZE.FULL, "<C-v>jA#<Esc>", "<C-v>jy#", "<C-v>j$A#<Esc>", "<C-v>j$#<Esc>");

              // Index 3, "<C-v>jc#<Esc>", changes the one-column block, so the first letter of
              // each line becomes "#" and the lines keep three characters.
              Problem hard26 =
                      new Problem(mHardIdx++, 3, "aaa\n" +
                                                 "bbb", 0, 0,
                                  CARET_SIZE.FULL, "#aa\n" +
                                                   "#bb", 0, 0,
                                  CARET_SIZE.FULL, "<C-v>jR#<Esc>", "<C-v>jy#", "<C-v>jI#<Esc>", "<C-v>jc#<Esc>");

              // ":$<Enter>" jumps to the last line, 0,4.
              Problem hard27 =
                      new Problem(mHardIdx++, 0, "aaa\n" +
                                                 "bbb\n" +
                                                 "ccc\n" +
                                                 "ddd\n" +
                                                 "eee", 0, 0,
                                  CARET_SIZE.FULL, "aaa\n" +
                                                   "bbb\n" +
                                                   "ccc\n" +
                                                   "ddd\n" +
                                                   "eee", 0, 4,
                                  CARET_SIZE.FULL, ":$<Enter>", ":G<Enter>", ":#<Enter>", ":&<Enter>");

              Problem hard28 =
                      new Problem(mHardIdx++, 0, "aaa\n" +
                                                 "bbb\n" +
                                                 "ccc", 0, 0,
                                  CARET_SIZE.FULL, "aaa\n" +
                                                   "ccc\n" +
                                                   "bbb\n" +
                                                   "ccc", 0, 1,
                                  CARET_SIZE.FULL, ":3t.<Enter>", ":sp<Enter>", ":t3<Enter>", ":1,3t.<Enter>");

              // Index 2, ":t$<Enter>", copies the current line to the end of the buffer, and the
              // caret follows it to 0,3.
              Problem hard29 =
                      new Problem(mHardIdx++, 2, "aaa\n" +
                                                 "bbb\n" +
                                                 "ccc", 0, 0,
                                  CARET_SIZE.FULL, "aaa\n" +
                                                   "bbb\n" +
                                                   "ccc\n" +
                                                   "aaa", 0, 3,
                                  CARET_SIZE.FULL, ":vs<Enter>", ":3t<Enter>", ":t$<Enter>", ":t.<Enter>");

              Problem hard30 =
                      new Problem(mHardIdx++, 0, "aaa\n" +
                                                 "bbb\n" +
                                                 "ccc", 0, 0,
                                  CARET_SIZE.FULL, "aaa\n" +
                                                   "bbb\n" +
                                                   "aaa\n" +
                                                   "ccc", 0, 2,
                                  CARET_SIZE.FULL, ":t2<Enter>", ":2t<Enter>", ":tabnew<Enter>", ":2t.<Enter>");

              // "<C-r><C-w>" puts the word under the caret, "aaa", into the substitute command, so
              // every aaa becomes xxx. The caret ends on the last line changed, 0,2.
              Problem hard31 =
                      new Problem(mHardIdx++, 0, "aaa bbb ccc\n" +
                                                 "ddd aaa fff\n" +
                                                 "ggg hhh aaa", 0, 0,
                                  CARET_SIZE.FULL, "xxx bbb ccc\n" +
                                                   "ddd xxx fff\n" +
                                                   "ggg hhh xxx", 0, 2,
                                  CARET_SIZE.FULL, ":%s/<C-r><C-w>/xxx/<Enter>", ":%s/<C-y><C-w>/xxx/<Enter>",
                                  ":%s/<C-u><C-y>/xxx/<Enter>", ":%s/<C-w><C-u>/xxx/<Enter>");

              //32
              Problem hard32 =
                      new Problem(mHardIdx++, 0, "aaa bbb ccc", 5, 0,
                                  CARET_SIZE.FULL, "aaa bbb ccc", 2, 0,
                                  CARET_SIZE.FULL, "ge", "b", "F", "W");

              //33
              String hard33Str = "int main(void) {\n" +
                                 "}";
              Problem hard33 =
                      new Problem(mHardIdx++, 0, "int main(void) {\n" +
                                                 "    printf();\n" +
                                                 "    return 0;\n" +
                                                 "}", 0, 1,
                                  CARET_SIZE.FULL, hard33Str, 0, 1,
                                  CARET_SIZE.FULL, "di}", "xi}", "dx}", "xd}");

              String hard34Str = "int main(void) {\n" +
                                 "  \n" +
                                 "}";
              // Index 1, "ci}<Esc>", removes the same inner lines but leaves one line for the
              // insert, shown as two spaces.
              Problem hard34 =
                      new Problem(mHardIdx++, 1, "int main(void) {\n" +
                                                 "    printf();\n" +
                                                 "    return 0;\n" +
                                                 "}", 0, 1,
                                  CARET_SIZE.FULL, hard34Str, 0, 1,
                                  CARET_SIZE.FULL, "vi}d", "ci}<Esc>", "si}<Esc>", "di}");

              // "ciw" from 5 deletes "bbb" without its spaces and enters insert, so "aaa  ccc"
              // keeps both spaces, with the caret HALF at 4.
              Problem hard35 =
                      new Problem(mHardIdx++, 0, "aaa bbb ccc", 5, 0,
                                  CARET_SIZE.FULL, "aaa  ccc", 4, 0,
                                  CARET_SIZE.HALF, "ciw", "daw", "caw", "diw");

              // Same texts as hard35 with FULL after. Index 3, "diw", deletes the word from 4
              // without entering insert.
              Problem hard36 =
                      new Problem(mHardIdx++, 3, "aaa bbb ccc", 4, 0,
                                  CARET_SIZE.FULL, "aaa  ccc", 4, 0,
                                  CARET_SIZE.FULL, "ciw", "daw", "caw", "diw");

              // "2$" moves to the end of the next line: from 5,1 to 10,2.
              Problem hard37 =
                      new Problem(mHardIdx++, 0, "aaa bbb ccc\n" +
                                                 "ddd eee fff\n" +
                                                 "ggg hhh iii\n" +
                                                 "jjj kkk lll\n", 5, 1,
                                  CARET_SIZE.FULL, "aaa bbb ccc\n" +
                                                   "ddd eee fff\n" +
                                                   "ggg hhh iii\n" +
                                                   "jjj kkk lll\n", 10, 2,
                                  CARET_SIZE.FULL, "2$", "3$", "4$", "$");

              // "mxb`x" marks 4,0, moves back a word, then returns to the exact marked column, so
              // the pair starts and ends at 4,0.
              Problem hard38 =
                      new Problem(mHardIdx++, 0, "aaa bbb", 4, 0,
                                  CARET_SIZE.FULL, "aaa bbb", 4, 0,
                                  CARET_SIZE.FULL, "mxb`x", "mxb'x", "qxb@x", "qxb,x");

              // "/^x<Enter>" anchors the search at line start. The only x that begins a line is at
              // 0,2.
              Problem hard39 =
                      new Problem(mHardIdx++, 0, "aaa bbb xxx\n" +
                                                 "ddd xxx fff\n" +
                                                 "xxx hhh iii", 0, 0,
                                  CARET_SIZE.FULL, "aaa bbb xxx\n" +
                                                   "ddd xxx fff\n" +
                                                   "xxx hhh iii", 0, 2,
                                  CARET_SIZE.FULL, "/^x<Enter>", "/~x<Enter>", "/$x<Enter>", "/%x<Enter>");

              // Index 2, "/x$<Enter>", anchors at line end. Only the last line ends in x, at 10,2.
              Problem hard40 =
                      new Problem(mHardIdx++, 2, "xxx bbb ccc\n" +
                                                 "ddd xxx fff\n" +
                                                 "ggg hhh xxx", 0, 0,
                                  CARET_SIZE.FULL, "xxx bbb ccc\n" +
                                                   "ddd xxx fff\n" +
                                                   "ggg hhh xxx", 10, 2,
                                  CARET_SIZE.FULL, "/x^<Enter>", "/x~<Enter>", "/x$<Enter>", "/^x<Enter>");

              Problem hard41 =
                      new Problem(mHardIdx++, 0, "1+1\n" +
                                                 "1-2\n" +
                                                 "1*3\n" +
                                                 "1/4\n", 0, 0,
                                  CARET_SIZE.FULL, "1+1\n" +
                                                   "1-2\n" +
                                                   "1*3\n" +
                                                   "1/4\n", 0, 2,
                                  CARET_SIZE.FULL, "/1.3<Enter>", "/1,3<Enter>", "/1*3<Enter>", "/1+3<Enter>");

              // Index 1, "gJ", joins without adding a space, giving "aaabbb" with the caret at the
              // join, 3,0.
              Problem hard42 =
                      new Problem(mHardIdx++, 1, "aaa\n" +
                                                 "bbb", 0, 0,
                                  CARET_SIZE.FULL, "aaabbb", 3, 0,
                                  CARET_SIZE.FULL, "J", "gJ", "zJ", "`J");

              Problem hard43 =
                      new Problem(mHardIdx++, 0, "aaa\n" +
                                                 "bbb", 0, 0,
                                  CARET_SIZE.FULL, "aaa\n" +
                                                   "aaa\n" +
                                                   "bbb", 0, 1,
                                  CARET_SIZE.FULL, "yygP", "yyP", "yyGp", "yygp");

              // Uses the expression register to put the value of 10*10. The expected text "100"
              // has the caret on its last digit, 2,0.
              Problem hard44 =
                      new Problem(mHardIdx++, 0, " ", 0, 0,
                                  CARET_SIZE.FULL, "100", 2, 0,
                                  CARET_SIZE.FULL, "\"=10*10<Enter>p", "\"%10*10<Enter>p",
                                  "\"_10*10<Enter>p", "\"#10*10<Enter>p");

              Problem hard45 =
                      new Problem(mHardIdx++, 0, "aaa bbb\n" +
                                                 "ddd eee", 0, 0,
                                  CARET_SIZE.FULL, "aaa aaa bbb\n" +
                                                   "ddd ddd eee", 0, 0,
                                  CARET_SIZE.FULL, "<C-v>jteyP", "vjteyP", "<C-v>jy3P", "yjteP");

              Problem hard46 =
                      new Problem(mHardIdx++, 1, "aaa bbb ccc\n" +
                                                 "ddd eee fff\n" +
                                                 "ggg hhh iii\n" +
                                                 "jjj kkk lll", 4, 0,
                                  CARET_SIZE.FULL, "aaa ll", 4, 0,
                                  CARET_SIZE.HALF, "qwdwjq3@w", "v3jwc", "V3jws", "<C-v>3jtlc");

              // ":v/a/d" deletes every line without an a, leaving three "aaa" lines and the caret
              // on the last, 0,2. hard48 starts from the same text with ":g/a/d".
              Problem hard47 =
                      new Problem(mHardIdx++, 0, "aaa\n" +
                                                 "bbb\n" +
                                                 "ccc\n" +
                                                 "aaa\n" +
                                                 "bbb\n" +
                                                 "ccc\n" +
                                                 "aaa\n" +
                                                 "bbb\n" +
                                                 "ccc", 0, 0,
                                  CARET_SIZE.FULL, "aaa\n" +
                                                   "aaa\n" +
                                                   "aaa", 0, 2,
                                  CARET_SIZE.FULL, ":v/a/d<Enter>", ":g/a/d<Enter>", ":v/a/x<Enter>", ":g/a/x<Enter>");

              // Index 1, ":g/a/d", deletes the three lines containing a and keeps the six others,
              // with the caret on 0,4.
              Problem hard48 =
                      new Problem(mHardIdx++, 1, "aaa\n" +
                                                 "bbb\n" +
                                                 "ccc\n" +
                                                 "aaa\n" +
                                                 "bbb\n" +
                                                 "ccc\n" +
                                                 "aaa\n" +
                                                 "bbb\n" +
                                                 "ccc", 0, 0,
                                  CARET_SIZE.FULL, "bbb\n" +
                                                   "ccc\n" +
                                                   "bbb\n" +
                                                   "ccc\n" +
                                                   "bbb\n" +
                                                   "ccc", 0, 4,
                                  CARET_SIZE.FULL, ":v/a/d<Enter>", ":g/a/d<Enter>", ":v/a/x<Enter>", ":g/a/x<Enter>");

              // Index 1, "#n": # searches backward from 0,0 and wraps to the last aaa at 8,1, and
              // n keeps the backward direction to 4,1.
              Problem hard49 =
                      new Problem(mHardIdx++, 1, "aaa aaa aaa\n" +
                                                 "aaa aaa aaa", 0, 0,
                                  CARET_SIZE.FULL, "aaa aaa aaa\n" +
                                                   "aaa aaa aaa", 4, 1,
                                  CARET_SIZE.FULL, "*N", "#n", "/a<Enter>N", "?a<Enter>n");

              // Keeps creation order hard0 through hard49, so counter values match indexes and the
              // bank has the 50 entries the other code expects.
              mProblemsHard = new Problem[]{
                      hard0,hard1,hard2,hard3,hard4,hard5,hard6,hard7,hard8,hard9,hard10
                      ,hard11,hard12,hard13,hard14,hard15,hard16,hard17,hard18,hard19,hard20
                      ,hard21,hard22,hard23,hard24,hard25,hard26,hard27,hard28,hard29,hard30
                      ,hard31,hard32,hard33,hard34,hard35,hard36,hard37,hard38,hard39,hard40
                      ,hard41,hard42,hard43,hard44,hard45,hard46,hard47,hard48,hard49
              };
          }

    /**
     * Reads the order entry at mProblemIdx and uses its mProblemId to index the array chosen by
     * level. The argument only picks the array, so callers pass getLevel() to keep the two in
     * step. Example: an entry with level NORMAL and id 22, with NORMAL passed, returns
     * mProblemsNormal[22]. RANDOM and CHECKED both reach the final null.
     */
    public static Problem getProblem(LEVEL level)
    {
        switch (level)
        {
        case EASY:
            // ArrayList.get throws IndexOutOfBoundsException here if the order list is empty or
            // mProblemIdx is past its end.
            return mProblemsEasy[mProblemOrderList.get(mProblemIdx).mProblemId];
        case NORMAL:
            return mProblemsNormal[mProblemOrderList.get(mProblemIdx).mProblemId];
        case HARD:
            return mProblemsHard[mProblemOrderList.get(mProblemIdx).mProblemId];
        case RANDOM:
            break;
        }
        return null;
    }

    public static boolean getNowProblemChecked()
    {
        // Resolves the current problem first, then uses its getmId() as the index into the same
        // level's array below.
        int idx = getProblem(getLevel()).getmId();
        // Stays false when the current level matches none of the three banks.
        boolean result = false;
        switch (getLevel())
        {
        case EASY:
            result = mProblemsEasy[idx].isChecked();
            break;
        case NORMAL:
            result = mProblemsNormal[idx].isChecked();
            break;
        case HARD:
            result = mProblemsHard[idx].isChecked();
            break;
        }
        return result;
    }

    /**
     * Flips the current problem's flag in memory only. saveCheckedData must run for the change to
     * survive a restart.
     */
    public static void toggleNowProblemChecked()
    {
        int idx = getProblem(getLevel()).getmId();
        boolean flag;
        switch (getLevel())
        {
        case EASY:
            flag = mProblemsEasy[idx].isChecked();
            mProblemsEasy[idx].setIsChecked(!flag);
            break;
        case NORMAL:
            flag = mProblemsNormal[idx].isChecked();
            mProblemsNormal[idx].setIsChecked(!flag);
            break;
        case HARD:
            flag = mProblemsHard[idx].isChecked();
            mProblemsHard[idx].setIsChecked(!flag);
            break;
        }
    }

    /**
     * Gives 50 for each bank as built here, and 0 for RANDOM and CHECKED, which have no switch
     * branch.
     */
    public static int getProblemNum(LEVEL level)
    {
        int num = 0;
        switch (level)
        {
        case EASY:
            num = mProblemsEasy.length;
            break;
        case NORMAL:
            num = mProblemsNormal.length;
            break;
        case HARD:
            num = mProblemsHard.length;
            break;
        }
        return num;
    }

    /**
     * Level of the current order entry, not MainActivity.mLevel. In a mixed or checked order it
     * can change from one problem to the next.
     */
    public static LEVEL getLevel()
    {
        return mProblemOrderList.get(mProblemIdx).mLevel;
    }

    /**
     * The result is stored on the order entry, not on the Problem, so it lasts only until
     * createProblemOrder clears the list.
     */
    public static void setPass()
    {
        mProblemOrderList.get(mProblemIdx).mAnsResult = AnswerState.AnsResult.PASS;
    }

    /**
     * Counterpart of setPass, writing FAIL to the same current entry.
     */
    public static void setFail()
    {
        mProblemOrderList.get(mProblemIdx).mAnsResult = AnswerState.AnsResult.FAIL;
    }

    /**
     * createProblemOrder refills the list without touching mProblemIdx, so call this after
     * building a new order.
     */
    public static void initProblemIdx()
    {
        mProblemIdx = 0;
    }

    public static void incProblemIdx()
    {
        // Clamps at the last entry. With an empty list, size() - 1 is -1 and the index stays where
        // it is.
        if (mProblemIdx < mProblemOrderList.size() - 1) {
            mProblemIdx++;
        }
    }

    public static void decProblemIdx()
    {
        // Clamps at the first entry, mirroring incProblemIdx.
        if (mProblemIdx > 0) {
            mProblemIdx--;
        }
    }

    // 是否可以递增题号
    public static boolean canIncProblemIdx()
    {
        // Uses the same last-index bound that incProblemIdx checks before moving.
        if (mProblemIdx == mProblemOrderList.size() - 1) return false;
        return true;
    }

    // 是否可以递减题号
    public static boolean canDecProblemIdx()
    {
        // Uses the same lower bound, 0, that decProblemIdx checks.
        if (mProblemIdx == 0) return false;
        return true;
    }

    /**
     * Sets one flag by level and array position. idx must be 0 to 49, and RANDOM or CHECKED change
     * nothing.
     */
    public static void setChecked(LEVEL level, int idx, boolean value)
    {
        switch (level)
        {
        case EASY:
            mProblemsEasy[idx].setIsChecked(value);
            break;
        case NORMAL:
            mProblemsNormal[idx].setIsChecked(value);
            break;
        case HARD:
            mProblemsHard[idx].setIsChecked(value);
            break;
        }
    }

    public static void saveCheckedData(Activity activity)
    {
        // MODE_PRIVATE opens the app's private file and replaces any earlier contents, so every
        // save writes the full list.
        try (FileOutputStream fout = activity.openFileOutput(CHECKED_FILE_PATH, Context.MODE_PRIVATE)) {
            StringBuilder sb = new StringBuilder();

            // Writes one line per problem, "1" if checked and "0" if not: easy first, then normal,
            // then hard, 150 lines for the current arrays. loadCheckedData maps lines back by
            // position, so these three loops must keep this order.
            for (int i = 0; i < mProblemsEasy.length; i++) {
                sb.append(mProblemsEasy[i].isChecked()? "1" : "0");
                sb.append("\n");
            }
            for (int i = 0; i < mProblemsNormal.length; i++) {
                sb.append(mProblemsNormal[i].isChecked()? "1" : "0");
                sb.append("\n");
            }
            for (int i = 0; i < mProblemsHard.length; i++) {
                sb.append(mProblemsHard[i].isChecked()? "1" : "0");
                sb.append("\n");
            }

            // getBytes uses the platform default charset; the content is only the digits 0 and 1
            // and newlines.
            fout.write(sb.toString().getBytes());
            fout.close();
        } catch (Exception e) {
            // Any failure is only logged; the in-memory flags are left as they were.
            Log.e("dbg", "save failed");
        }
    }

    /**
     * Reads the file written by saveCheckedData line by line. Line number i goes to a bank: 0 to
     * 49 easy, 50 to 99 normal at i - 50, 100 and up hard at i - 100. Example: the 73rd line, i =
     * 72, sets mProblemsNormal[22].
     */
    public static void loadCheckedData(Activity activity)
    {
        String str;
        // Before the first save the file does not exist. openFileInput then throws, the catch
        // below logs it, and every flag keeps its current value.
        try (FileInputStream fin = activity.openFileInput(CHECKED_FILE_PATH)) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(fin));

            int i = 0;
            str = reader.readLine();

            while (str != null) {
                boolean isChecked;
                // Any integer other than 0 counts as checked. A non-numeric line throws
                // NumberFormatException, which ends the loop through the catch, with earlier lines
                // already applied.
                if (Integer.parseInt(str) == 0) isChecked = false;
                else isChecked = true;

                // The 50 boundaries mirror the bank sizes. Adding a problem to a bank would shift
                // every later line onto a different problem.
                if (i < 50) {
                    mProblemsEasy[i].setIsChecked(isChecked);
                } else if (i < 50 + 50) {
                    mProblemsNormal[i - 50].setIsChecked(isChecked);
                } else { // i < 50 + 50 + 50
                    // A file longer than 150 lines indexes past mProblemsHard. The exception is
                    // caught below, after the first 150 flags are set.
                    mProblemsHard[i - 100].setIsChecked(isChecked);
                }

                i++;
                str = reader.readLine();
            }

            reader.close();
        } catch (Exception e) {
            // The same message is logged for a missing file and for any parse or index failure.
            Log.e("dbg", "activity_status file not found");
        }
    }

    /**
     * ========================================================
     * 生成问题顺序，level为（EASY|NORMAL|HARD|RANDOM|CHECKED）
     * ========================================================
     */
    public static void createProblemOrder(Activity activity, boolean any, boolean is5, boolean is10, boolean is25,
                                          boolean is1_10, boolean is11_20, boolean is21_30,
                                          boolean is31_40, boolean is41_50,
                                          boolean is0Pass, boolean is1Pass, boolean is2Pass, boolean is3Pass, int pn)
    {
        // Sets pn to the pool size for MainActivity.mLevel: a bank length, or the number of
        // flagged problems for CHECKED. For RANDOM the caller's pn is kept and later decides how
        // many mixed problems are drawn.
        switch (MainActivity.mLevel)
        {
        case EASY:
            pn = ProblemData.mProblemsEasy.length;
            break;
        case NORMAL:
            pn = ProblemData.mProblemsNormal.length;
            break;
        case HARD:
            pn = ProblemData.mProblemsHard.length;
            break;
        case RANDOM:
            break;
        case CHECKED:
            pn = getCheckedProblemNum();
        }

        // The count flags override pn, with is5 checked first. is5 gives 5 even if is10 or is25 is
        // set too, then is10 gives 10, then is25 gives 25.
        if (!is5) {
            if (is10) {
                pn = 10;
            } else if (is25) {
                pn = 25;
            }
        } else {
            pn = 5;
        }

        // arr holds candidate ids encoded as bank offset plus position: easy 0 to 49, normal 1000
        // to 1049, hard 2000 to 2049. One list can then hold several levels; for example 1022 is
        // normal problem 22.
        ArrayList<Integer> arr = new ArrayList<>();
        if (is5 || is10 || is25) // 只生成同一等级的
        {
            // The count modes put the selected level's whole bank into arr. For any other level
            // arr stays empty.
            if (MainActivity.mLevel == LEVEL.EASY) {
                for (int i = 0; i < 50; i++) {
                    arr.add(i);
                }
            } else if (MainActivity.mLevel == LEVEL.NORMAL) {
                for (int i = 0; i < 50; i++) {
                    arr.add(i + 1000);
                }
            } else if (MainActivity.mLevel == LEVEL.HARD) {
                for (int i = 0; i < 50; i++) {
                    arr.add(i + 2000);
                }
            } else {
                Log.e("dbg", "error");
            }
        } else if (MainActivity.mLevel == LEVEL.EASY
                || MainActivity.mLevel == LEVEL.NORMAL
                || MainActivity.mLevel == LEVEL.HARD) // 生成序号
        {
            // Filter mode. pn is the bank length, 50, here. Each flag that matches position i adds
            // i again, so a position that fits both a range and a pass count is in arr twice and
            // can be drawn twice.
            for (int i = 0; i < pn; i++) {
                // ansNum, from 0 to 3, is how many of this problem's three stored pass fields
                // equal 1. The is0Pass to is3Pass flags are compared against it.
                int ansNum = getAnswerNum(activity, MainActivity.mLevel, i);
                // any adds every position, so with no other flag set the whole bank is shuffled.
                if (any)           arr.add(i);
                if (i < 10 && is1_10)     arr.add(i);
                if ((10 <= i && i < 20) && is11_20)   arr.add(i);
                if ((20 <= i && i < 30) && is21_30)   arr.add(i);
                if ((30 <= i && i < 40) && is31_40)   arr.add(i);
                if ((40 <= i && i < 50) && is41_50)   arr.add(i);
                if (ansNum == 0 && is0Pass) arr.add(i);
                if (ansNum == 1 && is1Pass) arr.add(i);
                if (ansNum == 2 && is2Pass) arr.add(i);
                if (ansNum == 3 && is3Pass) arr.add(i);
            }
        } else if (MainActivity.mLevel == LEVEL.CHECKED) {
            // Checked mode collects every flagged problem from all three banks, using the same
            // offsets so the draw loop can tell their levels apart.
            for (int i = 0; i < mProblemsEasy.length; i++) {
                if (mProblemsEasy[i].isChecked()) arr.add(i);
            }
            for (int i = 0; i < mProblemsNormal.length; i++) {
                if (mProblemsNormal[i].isChecked()) arr.add(i + 1000);
            }
            for (int i = 0; i < mProblemsHard.length; i++) {
                if (mProblemsHard[i].isChecked()) arr.add(i + 2000);
            }
        } else // MainActivityのProblemDataで選択したlevelのデータが選択された場合(混合)
        {
            // RANDOM fills arr with all 150 ids from the three banks.
            for (int i = 0; i < 50; i++) {
                arr.add(i);
            }
            for (int i = 0; i < 50; i++) {
                arr.add(i + 1000);
            }
            for (int i = 0; i < 50; i++) {
                arr.add(i + 2000);
            }
        }
        // Clearing drops the previous order and its PASS or FAIL results. mProblemIdx is left
        // unchanged.
        mProblemOrderList.clear();

        // Seeded from the clock, so each call normally gives a different order.
        Random random = new Random(System.currentTimeMillis());
        if (is5 || is10 || is25) //只生成同一等级的
        {
            // Draws pn ids, removing each after use so an id is not drawn twice unless arr holds
            // duplicates. pn is at most 25 here, against a 50-entry bank.
            for (int i = 0; i < pn; i++) {
                int k = random.nextInt(arr.size());
                int pid = arr.get(k);
                LEVEL lv = LEVEL.EASY;
                // Decodes the offset back to a level and a position; for example 2013 gives HARD
                // and 13. lv starts as EASY, which ids below 1000 keep.
                if(pid < 1000){
                    lv = LEVEL.EASY;
                }else if(pid < 2000){
                    lv = LEVEL.NORMAL;
                    pid -= 1000;
                }else if(pid < 3000){
                    lv = LEVEL.HARD;
                    pid -= 2000;
                }

                AnswerState as = new AnswerState(pid, lv);
                mProblemOrderList.add(as);
                arr.remove(k);
            }
        } else if (MainActivity.mLevel == LEVEL.EASY
                || MainActivity.mLevel == LEVEL.NORMAL
                || MainActivity.mLevel == LEVEL.HARD) { // 随机生成同一等级
            // Moves every id from arr into the order in random order. Filter ids carry no offset,
            // so each entry is tagged with the selected level.
            while (arr.size() != 0) {
                int k = random.nextInt(arr.size());
                AnswerState as = new AnswerState(arr.get(k), MainActivity.mLevel);
                mProblemOrderList.add(as);
                arr.remove(k);
            }
        } else if (MainActivity.mLevel == LEVEL.CHECKED) {
            // Takes every checked id, so the order's length equals getCheckedProblemNum().
            while (arr.size() != 0) {
                int k = random.nextInt(arr.size());
                int pid = arr.get(k);
                LEVEL lv = LEVEL.EASY;

                if(pid < 1000){
                    lv = LEVEL.EASY;
                }else if(pid < 2000){
                    lv = LEVEL.NORMAL;
                    pid -= 1000;
                }else if(pid < 3000){
                    lv = LEVEL.HARD;
                    pid -= 2000;
                }

                AnswerState as = new AnswerState(pid, lv);
                mProblemOrderList.add(as);
                arr.remove(k);
            }
        } else //MainActivityのProblemDataで選択したlevelのデータが選択された場合(混合)
        { // 出题数量使用传入的pn
            // Draws pn of the 150 ids. pn must be at most 150, since Random.nextInt throws
            // IllegalArgumentException once arr is empty.
            for (int i = 0; i < pn; i++) {
                int k = random.nextInt(arr.size());
                int pid = arr.get(k);
                LEVEL lv = LEVEL.EASY;

                if(pid < 1000){
                    lv = LEVEL.EASY;
                }else if(pid < 2000){
                    lv = LEVEL.NORMAL;
                    pid -= 1000;
                }else if(pid < 3000){
                    lv = LEVEL.HARD;
                    pid -= 2000;
                }

                AnswerState as = new AnswerState(pid, lv);
                mProblemOrderList.add(as);
                arr.remove(k);
            }
        }

        // Logs each entry's level and position in drawing order, for debugging.
        for(int i=0;i<mProblemOrderList.size();i++){
            Log.e("dbg",mProblemOrderList.get(i).mLevel + " id: "+mProblemOrderList.get(i).mProblemId);
        }
    }

    /**
     * Counts flags across all three banks. createProblemOrder uses the count as pn for CHECKED.
     */
    public static int getCheckedProblemNum()
    {
        int cnt = 0;
        for (int i = 0; i < mProblemsEasy.length; i++) {
            if (mProblemsEasy[i].isChecked()) cnt++;
        }
        for (int i = 0; i < mProblemsNormal.length; i++) {
            if (mProblemsNormal[i].isChecked()) cnt++;
        }
        for (int i = 0; i < mProblemsHard.length; i++) {
            if (mProblemsHard[i].isChecked()) cnt++;
        }
        return cnt;
    }

    /**
     * Builds a ResultDataLoder for the activity on every call and counts how many of the problem's
     * three fields, mIsPass1 to mIsPass3, equal 1. The result is 0 to 3; for example, fields 1, 0,
     * 1 give 2. PID indexes that loader's array for the level.
     */
    public static int getAnswerNum(Activity activity, ProblemData.LEVEL level, int PID)
    {
        int correctAns = 0;
        ResultDataLoder resultDataLoder = new ResultDataLoder(activity);
        switch (level)
        {
        case EASY:
            if (resultDataLoder.mEasyResultData[PID].mIsPass1 == 1) correctAns++;
            if (resultDataLoder.mEasyResultData[PID].mIsPass2 == 1) correctAns++;
            if (resultDataLoder.mEasyResultData[PID].mIsPass3 == 1) correctAns++;
            break;
        case NORMAL:
            if (resultDataLoder.mNormalResultData[PID].mIsPass1 == 1) correctAns++;
            if (resultDataLoder.mNormalResultData[PID].mIsPass2 == 1) correctAns++;
            if (resultDataLoder.mNormalResultData[PID].mIsPass3 == 1) correctAns++;
            break;
        case HARD:
            if (resultDataLoder.mHardResultData[PID].mIsPass1 == 1) correctAns++;
            if (resultDataLoder.mHardResultData[PID].mIsPass2 == 1) correctAns++;
            if (resultDataLoder.mHardResultData[PID].mIsPass3 == 1) correctAns++;
            break;
        // RANDOM and CHECKED land here and return 0.
        default:
            break;
        }
        return correctAns;
    }
}
