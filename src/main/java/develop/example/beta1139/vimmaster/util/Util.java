/*
 * Static helpers shared by the views and screens: counting text lines, reading the physical
 * display size, and keeping progress in two app-private files. loadProblemOrderList and
 * saveProblemOrderList share the file problemOrderList, with one id,level,result line per entry.
 * loadSettings and saveSettings share the file settings, which holds one integer. Each loader
 * catches its failures and returns what it had read so far or a default, so callers never get an
 * exception from them.
 */
package develop.example.beta1139.vimmaster.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Display;

import develop.example.beta1139.vimmaster.model.AnswerState;
import develop.example.beta1139.vimmaster.model.ProblemData;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class Util {

    /**
     * 入力文字列の行数を取得するメソッド
     * @param text 行数を含むテキスト
     * @return 行数
     */
    public static int getLineNum( String text ){
        // split drops trailing empty strings, so a final newline adds no line: "a\nb\n" gives 2,
        // and an empty string gives 1.
        String[] temp = text.split("\n");
        return temp.length;
    }

    /**
     * Deviceの実サイズを取得するメソッド
     * @return device size
     */
    public static Point getRealSize(Activity activity) {
        // Stays (0, 0) below API 13 or when the reflective lookup fails, so callers must expect
        // zeros.
        Point result = new Point(0, 0);
        Display display = activity.getWindowManager().getDefaultDisplay();
        // API 17 and later report the full panel; API 13 to 16 read getRawWidth and getRawHeight
        // through reflection instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //> API LEVEL 17
            display.getRealSize(result);
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            //> API LEVEL 13
            Method mGetRawW, mGetRawH;
            try {
                mGetRawW = Display.class.getMethod("getRawWidth");
                mGetRawH = Display.class.getMethod("getRawHeight");
                Integer realWidth = (Integer) mGetRawW.invoke(display);
                Integer realHeight = (Integer) mGetRawH.invoke(display);
                result.set(realWidth, realHeight);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static ArrayList<AnswerState> loadProblemOrderList(Context context){
        ArrayList<AnswerState> answerStateList = new ArrayList<>();
        // A missing file, a short line or a bad number all end in the catch below, which returns
        // the entries parsed before the failure; with no file the list comes back empty.
        try(FileInputStream in = context.openFileInput("problemOrderList")){
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String line = br.readLine();
            while( line != null ){
                // The field order must match saveProblemOrderList: id, then level, then result.
                String[] temp = line.split(",");
                int id = Integer.parseInt(temp[0]);
                ProblemData.LEVEL level = AnswerState.getLvFromString(temp[1]);
                AnswerState.AnsResult ansResult = AnswerState.getAnsResultFromString(temp[2]);
                answerStateList.add(new AnswerState(id, ansResult, level));
                line = br.readLine();
            }
            br.close();
        }
        catch(Exception e){
            Log.e("dbg", "file read error");
        }
        return answerStateList;
    }

    public static int loadSettings(Context context){
        int nowProgress=1;
        // Gives 1 when the file is missing, empty or not a number, because a failing parseInt
        // leaves nowProgress at its starting value.
        try(FileInputStream in = context.openFileInput("settings")){
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String line = br.readLine();
            if( line == null){
                br.close();
                return 1;
            }
            nowProgress = Integer.parseInt(line);
            br.close();
        }
        catch(Exception e){
            Log.e("dbg", "file read error");
        }
        return nowProgress;
    }

    public static void saveProblemOrderList(Context context, ArrayList<AnswerState> answerStateList){
        // MODE_PRIVATE replaces the whole file each time, so the list passed in must be complete.
        try(FileOutputStream out = context.openFileOutput("problemOrderList", Context.MODE_PRIVATE)){
            StringBuilder dataSrc = new StringBuilder();
            for(AnswerState answerState : answerStateList){
                // Level and result are written in their string form, which loadProblemOrderList
                // passes back to AnswerState's parsers.
                dataSrc.append(answerState.mProblemId + "," + answerState.mLevel + "," + answerState.mAnsResult + "\n");
            }
            out.write(dataSrc.toString().getBytes());
            out.close();
        }
        catch(FileNotFoundException e){
            Log.e("dbg", "file not found");
        }
        catch (IOException e){
            Log.e("dbg", "file write error");
        }
    }

    public static void saveSettings(Context context, int nowProgress){
        try(FileOutputStream out = context.openFileOutput("settings", Context.MODE_PRIVATE)){
            // Written as decimal digits with no newline, and loadSettings reads it back as the
            // first line: 7 is stored as the text 7.
            out.write((nowProgress+"").getBytes());
            out.close();
        }
        catch(FileNotFoundException e){
            Log.e("dbg", "file not found");
        }
        catch (IOException e){
            Log.e("dbg", "file write error");
        }
    }

}
