/*
 * Draws the main menu screen and handles its touches: a background, a play button, a settings
 * cluster whose gear spins while reset and sound icons fan out, a side bar of four navigation
 * icons opened by an arrow in a half-circle tab, and a modal reset or exit dialog. mainCanvas runs
 * once per frame and both draws and moves the animations, stepping angleRotaion, barRectF and
 * arrowRotation by a fixed amount on each call. mainTouch sends down and up events to dialogTouch
 * while a dialog is open, and to navigate otherwise. A down event sets a press offset that shrinks
 * the drawn rectangle and widens its hit region by the same amount; the action itself runs on the
 * up event. Leaving for another page sets GameCanvas flags, recycles this page and clears
 * GameCanvas.mainPage.
 */
package tg.fruitsplashjourney;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;

import com.google.android.gms.games.Games;

import java.util.Arrays;

public class MainPage extends GameStructure {
    private static final String TAG = "MainPage";
    private Context context;

    /**
     * True while the dimmed side bar is drawn; then navigate hit-tests only the icons and the tab.
     * mainCanvas clears it once a hiding bar has slid fully off-screen.
     */
    private boolean isShowMenu;
    /**
     * While the menu is shown, true makes the bar slide left on each frame and false makes it
     * slide right.
     */
    private boolean isHide;

    /**
     * Icons in the same order as the switch cases in navigate: 0 opens scores, 1 help, 2 about, 3
     * the more-games link.
     */
    private Bitmap[] mainPageIcon;

    /**
     * Fixed vertical slots for the icons. Drawing takes only their top and bottom and gets left
     * and right from barRectF, while hit testing uses the whole rectangle (x from 0.22w to 0.38w).
     */
    private RectF[] navigationButton;
    /**
     * Side bar rectangle, 0.2w wide, spanning 0.4h to 0.9h. Its left edge moves between -0.2w
     * (hidden) and about 0.2w (shown).
     */
    private RectF barRectF;

    private RectF playButton;
    private Bitmap playBitmap;
    /**
     * Press inset shared by the play button and the dialog button; 0 when released and 0.01w while
     * pressed.
     */
    private float rectuangularButtonMotion;

    /**
     * Index 0 is the rotating gear, 1 is drawn at the reset position, and 2 or 3 is drawn at the
     * sound position depending on SoundManager.isSound.
     */
    private Bitmap[] settingButton;
    private boolean isSettingOut;
    /**
     * Pixel offset that fans out the settings icons and also sets the gear's rotation in degrees.
     * It moves by (int)(0.05w) per frame between 0 and just past 0.43w.
     */
    private int angleRotaion;

    private RectF dialogButton;
    private RectF closeButton;
    /**
     * While true, mainCanvas draws the dialog over everything and every touch goes to dialogTouch.
     */
    private boolean isDialog;
    /**
     * Chooses the reset text and the OK action; when false the dialog shows exit text and quits.
     */
    private boolean isResetDialog;
    private float closeButtonMotion;

    /**
     * Target arrow rotation in degrees: 180 when opening the bar, 360 when hiding it.
     */
    private int arrowAngle;
    /**
     * Current arrow rotation. drawArrow raises it by 20 per frame toward arrowAngle, and
     * mainCanvas sets both back to 0 at 360.
     */
    private int arrowRotation;

    /**
     * Press inset for each navigation icon, indexed like mainPageIcon.
     */
    private float[] navigationButtonMotion;

    private Bitmap BG;

    private Paint sideBarPaint;

    private Paint rectPaint;

    private Paint arrowPaint;

    public MainPage(Context context){
        super(context);

        this.context = context;



        arrowAngle = 0;
        arrowRotation = 0;

        playButton = new RectF();

        dialogButton = new RectF();
        closeButton = new RectF();

        // The bar starts with its right edge at x = 0, fully off-screen to the left.
        barRectF = new RectF(-width * 0.2f, height * 0.4f, 0, height * 0.9f);

        //background
        BG = BitmapFactory.decodeResource(context.getResources(), R.drawable.main_page);

        playBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.button1);

        int[] settingImage = {R.drawable.setting_button, R.drawable.refresh_button, R.drawable.volume_button, R.drawable.vmute_button};
        settingButton = new Bitmap[settingImage.length];
        for(int i = 0; i < settingButton.length; i++){
            settingButton[i] = BitmapFactory.decodeResource(context.getResources(), settingImage[i]);
        }

        int[] menuImage = {R.drawable.score_image, R.drawable.help_image, R.drawable.about_image, R.drawable.moregames_image};
        mainPageIcon = new Bitmap[menuImage.length];
        navigationButton = new RectF[mainPageIcon.length];
        navigationButtonMotion = new float[mainPageIcon.length];

        for(int i = 0; i < mainPageIcon.length; i++){
            mainPageIcon[i] = BitmapFactory.decodeResource(context.getResources(), menuImage[i]);
            // Slots are 0.10h tall with a 0.035h gap. For example, i = 1 gives top 0.4h + 0.135h =
            // 0.535h and bottom 0.635h.
            navigationButton[i] = new RectF(width * 0.22f, height * 0.4f + ((i * height) * 0.10f) + ((i * height) * 0.035f), width * 0.38f, height * 0.4f + ((( i+ 1) * height) * 0.10f) + ((i * height) * 0.035f));
        }

        sideBarPaint = new Paint();
        sideBarPaint.setTextSize(width * 0.1f);
        sideBarPaint.setAntiAlias(true);
        sideBarPaint.setTypeface(gamePaint.getTypeface());
        sideBarPaint.setTextAlign(Paint.Align.CENTER);

        rectPaint = new Paint();
        rectPaint.setTextSize(width * 0.05f);
        rectPaint.setAntiAlias(true);
        rectPaint.setTextAlign(Paint.Align.CENTER);
        rectPaint.setColor(Color.WHITE);
        rectPaint.setFakeBoldText(true);

        arrowPaint = new Paint();
        arrowPaint.setAntiAlias(true);
        arrowPaint.setColor(Color.parseColor("#ff5400"));
        // The gradient is centered on the left screen edge at the arrow's vertical middle, with
        // radius 0.13w. MIRROR reflects the colours beyond that radius.
        arrowPaint.setShader(new RadialGradient(0, height * 0.665f , width * 0.13f, Color.RED, Color.YELLOW, Shader.TileMode.MIRROR));
    }

    void mainCanvas(Canvas canvas){

        try {
            // Each frame paints in order: background, settings, play button, side bar overlay, tab
            // and arrow, then the dialog. Anything drawn later covers what came before.
            annonymousRect.set(0, 0, BG.getWidth(), BG.getHeight());
            annonymousRectF.set(0, 0, width, height);
            canvas.drawBitmap(BG, annonymousRect, annonymousRectF, null); //bg of game

            // The reset and sound icons are drawn only while the cluster is at least partly out.
            // Reset moves by half the offset and sound by a quarter, using integer division on the
            // int offset, so they spread to the right of the gear.
            if (angleRotaion > 0) {
                annonymousRect.set(0, 0, settingButton[1].getWidth(), settingButton[1].getHeight());
                annonymousRectF.set(width * 0.05f + angleRotaion / 2, height * 0.90f, width * 0.05f + angleRotaion / 2
                        + width * 0.1f, height * 0.90f + width * 0.1f);
                canvas.drawBitmap(settingButton[1], annonymousRect, annonymousRectF, null); //refresh icon

                annonymousRectF.set(width * 0.05f + angleRotaion / 4, height * 0.90f, width * 0.05f + angleRotaion / 4
                        + width * 0.1f, height * 0.90f + width * 0.1f);
                //volume icon
                if (SoundManager.isSound) {

                    annonymousRect.set(0, 0, settingButton[2].getWidth(), settingButton[2].getHeight());
                    canvas.drawBitmap(settingButton[2], annonymousRect, annonymousRectF, null);
                } else {
                    annonymousRect.set(0, 0, settingButton[3].getWidth(), settingButton[3].getHeight());
                    canvas.drawBitmap(settingButton[3], annonymousRect, annonymousRectF, null);
                }
            }
            annonymousRect.set(0, 0, settingButton[0].getWidth(), settingButton[0].getHeight());
            annonymousRectF.set(width * 0.05f, height * 0.90f, width * 0.05f + width * 0.1f, height * 0.90f + width * 0.1f);
            canvas.save();
            // The rotation angle is (int)(0.43w) minus the offset. With width 1000 the step is 50:
            // a closed cluster turns the gear 430°, and a fully open one (offset 450) turns it
            // -20°. save and restore keep the rotation to the gear alone.
            canvas.rotate((int) (width * 0.43f) - angleRotaion, annonymousRectF.centerX(), annonymousRectF.centerY());
            canvas.drawBitmap(settingButton[0], annonymousRect, annonymousRectF, null); //main icon
            canvas.restore();

            if (isSettingOut) {
                // The offset grows only while it is below 0.43w, so it can overshoot by one step.
                // It always stays a multiple of the step, so closing brings it back to exactly 0.
                if (angleRotaion < width * 0.43f) {
                    angleRotaion = angleRotaion + (int) (width * 0.05f);
                }
            }

            else{
                if (angleRotaion > 0){
                    angleRotaion = angleRotaion - (int) (width * 0.05f);
                }
            }

            annonymousRect.set(0, 0, GameCanvas.button.getWidth(), GameCanvas.button.getHeight());
            // The play button covers 0.3w to 0.7w and 0.5h to 0.56h, inset on every side by the
            // press offset.
            playButton.set(width * 0.3f + rectuangularButtonMotion, height * 0.5f + rectuangularButtonMotion, width * 0.7f - rectuangularButtonMotion, height * 0.56f - rectuangularButtonMotion);
            canvas.drawBitmap(playBitmap, annonymousRect, playButton, null);
            gamePaint.setColor(Color.WHITE);
            gamePaint.setTextSize(playButton.height() * 0.5f);
            // The label baseline sits 0.6 of the text size above the button's bottom, and its size
            // follows the button height.
            canvas.drawText("PLAY", width * 0.5f, playButton.bottom - gamePaint.getTextSize() * 0.6f, gamePaint);

            if (isShowMenu) {
                // A black layer at alpha 150 dims the screen under the bar.
                rectPaint.setColor(Color.BLACK);
                rectPaint.setAlpha(150);
                canvas.drawRect(0, 0, width, height, rectPaint);

                if(isHide){
                    // While hiding, the bar moves 0.05w left per frame. Once its left edge reaches
                    // -0.2w, the next frame turns the menu off.
                    if(barRectF.left > -width * 0.2f){
                        barRectF.set(barRectF.left - width * 0.05f, barRectF.top, barRectF.right - width * 0.05f, barRectF.bottom);
                    }
                    else{
                        isShowMenu = false;
                    }
                }
                else {
                    if (barRectF.left < width * 0.2f) {
                        barRectF.set(barRectF.left + width * 0.05f, barRectF.top, barRectF.right + width * 0.05f, barRectF.bottom);
                    }
                }

                gamePaint.setColor(Color.WHITE);

                annonymousRect.set(0, 0, pauseButton.getWidth(), pauseButton.getHeight());
                canvas.drawBitmap(pauseButton, annonymousRect, barRectF, null);

                for(int i = 0; i < mainPageIcon.length; i++){
                    annonymousRect.set(0, 0, mainPageIcon[i].getWidth(), mainPageIcon[i].getHeight());
                    // Each icon takes its x extent from the moving bar and its y extent from its
                    // fixed slot, both inset by that icon's press offset.
                    annonymousRectF.set(barRectF.left + navigationButtonMotion[i], navigationButton[i].top + navigationButtonMotion[i], barRectF.right - navigationButtonMotion[i], navigationButton[i].bottom - navigationButtonMotion[i]);
                    canvas.drawBitmap(mainPageIcon[i], annonymousRect, annonymousRectF, null);
                }
            }

            // The tab is a brown disc of radius 0.15w with a 0.14w inner disc, centered on the
            // left edge at 0.7h, so only half of it is visible. It is drawn after the dim layer,
            // so it stays visible while the bar is open.
            gamePaint.setColor(Color.parseColor("#8B4513"));
            canvas.drawCircle(0, height * 0.7f, width * 0.15f, gamePaint);

            gamePaint.setColor(Color.rgb(255, 183, 96));
            canvas.drawCircle(0, height * 0.7f, width * 0.14f, gamePaint);

            // The arrow box is 0.13w wide and 0.07h tall, centered on the tab at 0.7h.
            drawArrow(canvas, new RectF(0, height * 0.665f, width * 0.13f, height * 0.735f));

            // Trace: opening sets the target to 180, so the arrow turns 0 to 180 in 9 frames.
            // Hiding sets 360, so it turns on to 360 and then resets to 0, which looks the same as
            // 360.
            if(arrowRotation == 360){
                arrowAngle = 0;
                arrowRotation = 0;
            }


            if(isDialog){
                // A darker alpha 200 layer sits under the dialog and above every other element.
                rectPaint.setColor(Color.BLACK);
                rectPaint.setAlpha(200);
                canvas.drawRect(0, 0, width, height, rectPaint);

                // The dialog's top is one cellSide below startY and its bottom is four cellSides
                // lower. Each side is inset by 0.05w plus 1.5 times startX.
                annonymousRectF1.set(width * 0.05f + startX +startX/2.0f, startY + cellSide, width - width * 0.05f - startX - startX/2.0f, startY + cellSide * 8f - cellSide * 3f);
                drawDialogContent(annonymousRectF1, canvas);
            }
        }
        catch(Exception e){
            // Any exception skips the rest of the frame and is only logged.
            Log.d(TAG, "Exception in mainCanvas method ", e);
        }
    }

    void mainTouch(MotionEvent event){
        // Only down and up are handled; move is ignored. The third argument passes 0 for down and
        // 1 for up.
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                if(isDialog){
                    dialogTouch(event.getX(), event.getY(), 0);
                }
                else
                    navigate(event.getX(), event.getY(), 0);
                break;

            case MotionEvent.ACTION_UP:
                if(isDialog) {
                    dialogTouch(event.getX(), event.getY(), 1);
                }
                else{
                    navigate(event.getX(), event.getY(), 1);
                }
                break;
        }
    }

    /**
     * Everything is laid out as fractions of the dialog rectangle, except that text is centered on
     * x = 0.5w.
     */
    private void drawDialogContent(RectF annonymousRectF1, Canvas canvas){

        annonymousRect.set(0, 0, dialog.getWidth(), dialog.getHeight());
        canvas.drawBitmap(dialog, annonymousRect, annonymousRectF1, null);

        annonymousRect.set(0, 0, GameCanvas.closeButton.getWidth(), GameCanvas.closeButton.getHeight());
        // The close button sits in the top-left corner of the dialog. Its rectangle is stored so
        // that dialogTouch tests against the position drawn last.
        closeButton.set(annonymousRectF1.left + annonymousRectF1.width() * 0.05f + closeButtonMotion, annonymousRectF1.top + annonymousRectF1.height() * 0.04f,
                annonymousRectF1.left + annonymousRectF1.width() * 0.15f - closeButtonMotion, annonymousRectF1.top + annonymousRectF1.height() * 0.16f - closeButtonMotion);
        canvas.drawBitmap(GameCanvas.closeButton, annonymousRect, closeButton, null);

        gamePaint.setColor(Color.parseColor("#8B4513"));
        gamePaint.setTextSize(annonymousRectF1.height() * 0.2f);
        if(isResetDialog) {
            canvas.drawText("RESET", width * 0.5f, annonymousRectF1.top + annonymousRectF1.height() * 0.25f, gamePaint);
        }
        else{
            canvas.drawText("EXIT", width * 0.5f, annonymousRectF1.top + annonymousRectF1.height() * 0.25f, gamePaint);
        }

        gamePaint.setTextSize(annonymousRectF1.height() * 0.1f);
        if(isResetDialog) {
            canvas.drawText("want to reset ?", width * 0.5f, annonymousRectF1.top + annonymousRectF1.height() * 0.45f, gamePaint);
            canvas.drawText("score, level and account", width * 0.5f, annonymousRectF1.top + annonymousRectF1.height() * 0.55f, gamePaint);
        }
        else {
            canvas.drawText("Do you really want to quit ?", width * 0.5f, annonymousRectF1.top + annonymousRectF1.height() * 0.5f, gamePaint);
        }

        annonymousRect.set(0, 0, GameCanvas.button.getWidth(), GameCanvas.button.getHeight());
        // The button spans the middle 40% of the dialog's width and 67% to 93% of its height,
        // inset by the shared press offset.
        dialogButton.set(annonymousRectF1.left + annonymousRectF1.width() * 0.3f + rectuangularButtonMotion, annonymousRectF1.bottom - annonymousRectF1.height() * 0.33f + rectuangularButtonMotion,
                annonymousRectF1.right - annonymousRectF1.width() * 0.3f - rectuangularButtonMotion, annonymousRectF1.bottom - annonymousRectF1.height() * 0.07f - rectuangularButtonMotion);
        canvas.drawBitmap(GameCanvas.button, annonymousRect, dialogButton, null);

        gamePaint.setColor(Color.WHITE);
        gamePaint.setTextSize(annonymousRectF1.height() * 0.12f);
        if(isResetDialog) {
            canvas.drawText("OK", width * 0.5f, annonymousRectF1.bottom - annonymousRectF1.height() * 0.15f, gamePaint);
        }
        else{
            canvas.drawText("EXIT", width * 0.5f, annonymousRectF1.bottom - annonymousRectF1.height() * 0.15f, gamePaint);
        }
    }

    private void dialogTouch(float x, float y, int firstTouch){

        // The stored rectangle is widened back by the press offset, so a pressed button keeps the
        // same hit area as an unpressed one.
        if((new Region((int)(closeButton.left - closeButtonMotion), (int)(closeButton.top - closeButtonMotion), (int)(closeButton.right + closeButtonMotion), (int)(closeButton.bottom + closeButtonMotion)).contains((int)x, (int)y))){
            if(firstTouch == 0) {
                closeButtonMotion = width * 0.01f;
            }
            else{
                // On release the dialog closes and the reset flag is cleared, so the next dialog
                // opens as an exit dialog.
                GameCanvas.soundManager.playSound(1, 1.5f);
                if(isResetDialog) {
                    isResetDialog = false;
                }
                isDialog = false;
                closeButtonMotion = 0f;
            }
        }

        // This is a separate if, not an else-if, so the close and action tests both run on every
        // touch.
        if((new Region((int)(dialogButton.left - rectuangularButtonMotion), (int)(dialogButton.top - rectuangularButtonMotion), (int)(dialogButton.right + rectuangularButtonMotion), (int)(dialogButton.bottom + rectuangularButtonMotion)).contains((int)x, (int)y))){
            if(firstTouch == 0) {
                rectuangularButtonMotion = width * 0.01f;
                // The click sound plays on down here, not on release.
                GameCanvas.soundManager.playSound(1, 1f);
            }
            else{
               if(isResetDialog){
                   isDialog = false;
                   isResetDialog = false;
                   rectuangularButtonMotion = 0f;
                   // The dialog state is cleared before resetAppData is called.
                   MainActivity.mainActivity.resetAppData();
               }
               else{
                // saveState is called before System.exit(0), which ends the process.
                MainActivity.mainActivity.saveState();
                System.exit(0);
                rectuangularButtonMotion = 0f;
            }
            }
        }
    }

    private void navigate(float x, float y, int firstTouch){

        // While the bar is open, only the icons and the tab respond; the gear, settings icons and
        // play button are ignored.
        if(isShowMenu) {
            for(int i = 0; i < navigationButton.length; i++) {
                // For example, icon 2's region covers 0.22w to 0.38w and 0.67h to 0.77h, grown by
                // its press offset when pressed.
                if ((new Region((int) (navigationButton[i].left - navigationButtonMotion[i]), (int) (navigationButton[i].top - navigationButtonMotion[i]), (int) (navigationButton[i].right + navigationButtonMotion[i]), (int) (navigationButton[i].bottom + navigationButtonMotion[i])).contains((int) x, (int) y))) {
                    if (firstTouch == 0) {
                        navigationButtonMotion[i] = width * 0.01f;
                    } else {
                        switch (i) {
                            case 0:
                                scorePage();
                                break;

                            case 1:
                                helpPage();
                                break;

                            case 2:
                                aboutPage();
                                break;

                            case 3:
                                moreGamesLink();
                                break;
                        }
                        // After any action, all icon press offsets go back to 0.
                        Arrays.fill(navigationButtonMotion, 0);
                    }
                }
            }
        }
        else   {
            // The gear region is its unrotated square at 0.05w, 0.90h. The gear toggles on down,
            // so one tap flips the cluster once.
            if(new Region((int)(width * 0.05f), (int)(height * 0.90f), (int)(width * 0.05f + width * 0.1f), (int)(height * 0.90f + width * 0.1f)).contains((int)x, (int)y)){
                if(firstTouch == 0) {
                    if(isSettingOut) {
                        isSettingOut = false;
                    }
                    else{
                        isSettingOut = true;
                    }
                    GameCanvas.soundManager.playSound(1, 1f);
                }
            }

            if(isSettingOut){
                // The reset icon is tested at its fully open position, 0.05w + 0.215w, whenever
                // isSettingOut is true, even while it is still moving. Release opens the reset
                // dialog and closes the cluster.
                if(new Region((int)(width * 0.05f + (width * 0.43f)/2f), (int)(height * 0.90f), (int)(width * 0.05f + (width * 0.43f)/2f + width * 0.1f), (int)(height * 0.90f + width * 0.1f)).contains((int)x, (int)y)){
                    if(firstTouch == 0) {
                        GameCanvas.soundManager.playSound(1, 1f);
                    }
                    else{
                        isSettingOut = false;
                        isDialog = true;
                        isResetDialog = true;
                    }
                }

                // The sound icon sits a quarter of 0.43w out. Down flips the static
                // SoundManager.isSound flag, saves it through setSound and pauses or resumes the
                // music player. Up only closes the cluster.
                if(new Region((int)(width * 0.05f + (width * 0.43f)/4f), (int)(height * 0.90f), (int)(width * 0.05f + (width * 0.43f)/4f + width * 0.1f), (int)(height * 0.90f + width * 0.1f)).contains((int)x, (int)y)){
                    if(firstTouch == 0) {
                        GameCanvas.soundManager.playSound(1, 1f);
                        if(SoundManager.isSound){
                            SoundManager.isSound = false;
                            MainActivity.mainActivity.setSound();
                            GameCanvas.soundManager.mediaPlayer.pause();
                        }
                        else{
                            SoundManager.isSound = true;
                            MainActivity.mainActivity.setSound();
                            GameCanvas.soundManager.mediaPlayer.start();
                        }
                    }

                    else{
                        isSettingOut = false;
                    }
                }
            }

            // Pressing play insets it, and release moves to the mode page.
            if((new Region((int) (playButton.left -  rectuangularButtonMotion), (int) (playButton.top - rectuangularButtonMotion), (int) (playButton.right + rectuangularButtonMotion), (int) (playButton.bottom + rectuangularButtonMotion)).contains((int) x, (int) y))){
                if (firstTouch == 0) {
                    rectuangularButtonMotion = width * 0.01f;
                }
                else{
                    modePage();
                    GameCanvas.recycle(this);
                    GameCanvas.mainPage = null;
                }
            }
        }
        // This test runs whether or not the menu is shown, so tapping the tab toggles the bar. The
        // region is the square around the visible half-disc, 0 to 0.15w wide and 0.3w tall around
        // 0.7h. It acts only on release.
        if((new Region(0, (int)(height * 0.7f - width * 0.15f), (int)(width * 0.15f), (int)(height * 0.7f + width * 0.15f))).contains((int)x, (int)y)){
            if(firstTouch == 1) {
                if (isShowMenu) {
                    GameCanvas.soundManager.playSound(1, 1f);
                    // Hiding keeps turning the arrow past 180 toward 360 instead of back to 0.
                    arrowAngle = 360;
                    isHide = true;
                } else {
                    GameCanvas.soundManager.playSound(1, 1f);
                    isShowMenu = true;
                    isHide = false;
                    arrowAngle = 180;
                }
            }
        }
    }

    private void drawArrow(Canvas canvas, RectF arrowRectF){
        Path arrow = new Path();
        // The shaft is a rounded rectangle over the left 75% of the box and its middle half in
        // height. The head is a triangle over the right 30%, so the two overlap by 5%.
        arrow.addRoundRect(new RectF(arrowRectF.left, arrowRectF.top + arrowRectF.height() * 0.25f, arrowRectF.right - arrowRectF.width() * 0.25f, arrowRectF.bottom - arrowRectF.height() * 0.25f), arrowRectF.width() * 0.1f, arrowRectF.width() * 0.1f, Path.Direction.CW);
        arrow.addPath(drawTraingle(canvas, new RectF(arrowRectF.right - arrowRectF.width() * 0.30f, arrowRectF.top, arrowRectF.right, arrowRectF.bottom)));

        Matrix matrix = new Matrix();
        // Steps of 20 land exactly on the targets 180 and 360, so the reset check at 360 in
        // mainCanvas is reached.
        if(arrowRotation < arrowAngle){
            arrowRotation = arrowRotation + 20;
        }

        // The path is rebuilt every frame and rotated about the center of the box.
        matrix.postRotate(arrowRotation, arrowRectF.left + arrowRectF.width() * 0.5f, arrowRectF.top + arrowRectF.height() * 0.5f);

        arrow.transform(matrix);
        canvas.drawPath(arrow, arrowPaint);
    }

    private Path drawTraingle(Canvas canvas, RectF traingleRectF){

        // Builds a triangle pointing right: the left corners sit at the box's top and bottom, and
        // the tip is at the middle of its right edge.
        Path arrow = new Path();
        arrow.moveTo(traingleRectF.left, traingleRectF.top);
        arrow.lineTo(traingleRectF.right, traingleRectF.top + traingleRectF.height() / 2f);
        arrow.lineTo(traingleRectF.left, traingleRectF.bottom);
        arrow.lineTo(traingleRectF.left, traingleRectF.top);
        arrow.close();

        return arrow;
    }

    private void moreGamesLink(){
        GameCanvas.soundManager.playSound(1, 1f);
        // Opens the publisher URL from GameCanvas.gameInfo with a view intent. This page stays
        // loaded and the bar stays open.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(GameCanvas.gameInfo.publisherURL));
        GameCanvas.context.startActivity(i);
    }

    private void helpPage(){
        // The help page is created before the flags switch. This page is then recycled and
        // released, so it must not be used after this call.
        GameCanvas.helpPage = new HelpPage(context);
        GameCanvas.soundManager.playSound(1, 1f);
        GameCanvas.isHelpPage = true;
        GameCanvas.isMainPage = false;
        GameCanvas.recycle(this);
        GameCanvas.mainPage = null;
    }

    private void aboutPage(){
        // Same hand-off as helpPage, but to the about page.
        GameCanvas.aboutPage = new AboutPage(context);
        GameCanvas.soundManager.playSound(1, 1f);
        GameCanvas.isAboutPage = true;
        GameCanvas.isMainPage = false;
        GameCanvas.recycle(this);
        GameCanvas.mainPage = null;
    }

    private void scorePage(){
        // Signed-in players get the leaderboards activity with request code 2; otherwise sign-in
        // starts. Either way the page stays and the bar is told to hide.
        if (MainActivity.mainActivity.isSignedIn()) {
            MainActivity.mainActivity.startActivityForResult(
                    Games.Leaderboards.getAllLeaderboardsIntent(MainActivity.googleApiClient), 2
            );
        } else {
            MainActivity.mainActivity.beginUserInitiatedSignIn();
        }

        arrowAngle = 360;
        isHide = true;

    }

    private void modePage(){
        // Same hand-off as helpPage, but to the mode page.
        GameCanvas.modePage = new ModePage(context);
        GameCanvas.soundManager.playSound(1, 1f);
        GameCanvas.isModePage = true;
        GameCanvas.isMainPage = false;
        GameCanvas.recycle(this);
        GameCanvas.mainPage = null;
    }

    /**
     * Toggles the exit dialog; closing also clears isResetDialog, so the next one opens as an exit
     * dialog.
     */
    void gameShutdown(){
        GameCanvas.soundManager.playSound(1, 1f);
        if(isDialog){
            isDialog = false;
            isResetDialog = false;
        }
        else{
            isDialog = true;
        }
    }
}
