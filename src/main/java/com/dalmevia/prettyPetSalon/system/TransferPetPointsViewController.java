/*
 * Lets the player convert pet points into shop money on a modal screen. The constructor hands
 * update() to the UI thread. update() binds the buttons and labels, builds two short upward
 * animations and shows the current balances through updateInfo(). Confirm spends INPUT_PETPOINTS
 * and adds OUTPUT_MONEY through Interface.pInterface. It then saves both balances, plays the
 * change animations and a sound, and refreshes the labels. The other two buttons hand off to the
 * root controller's purchase screen or to MainActivity. currentInstance points at this screen from
 * update() until finish() clears it.
 */
package com.dalmevia.prettyPetSalon.system;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.dalmevia.prettyPetSalon.audio.SoundEngine;
import com.dalmevia.prettyPetSalon.common.DataConrtoller;
import com.dalmevia.prettyPetSalon.common.Interface;
import com.dalmevia.prettyPetSalon.generated.MainActivity;
import com.dalmevia.prettyPetSalonSeasons.R;
import com.velvovan.iPhoneToAndroid.NSBundle;
import com.velvovan.iPhoneToAndroid.UIViewController;

public class TransferPetPointsViewController extends UIViewController implements View.OnClickListener {

    /**
     * Non-null only between this screen's update() and its finish(), so outside code can tell
     * whether the screen is open and reach it.
     */
    public static TransferPetPointsViewController currentInstance = null;

    private TextView petPointLabel;
    private TextView moneyLabel;
    private TextView petPointChangeLabel;
    private TextView moneyChangeLabel;
    private RootViewController pRootViewController = RootViewController.pRootViewController;
    private Animation[] popUpAnimations = new Animation[2];
    public static int INPUT_PETPOINTS = 10;
    public static int OUTPUT_MONEY = 500;

    public String titleStr;
    public String okStr;
    public String cancelStr;
    public String earnStr;
    public String buyStr;
    public String backStr;

    public TransferPetPointsViewController(int layout, NSBundle nsbundle) {
        super(layout, nsbundle);

        // update() touches views, so it goes through runOnUiThread. Android runs the Runnable at
        // once if the constructor is already on the UI thread, and posts it otherwise, in which
        // case it runs after the constructor returns.
        sharedActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                update();
            }
        });
    }

    public void update() {
        currentInstance = this;
        View _view = view._view;
        Button confirmBtn = (Button) _view.findViewById(R.id.confirmButton);
        confirmBtn.setOnClickListener(this);

        Button buyPetPointBtn = (Button) _view.findViewById(R.id.buyPetPointBtn);
        buyPetPointBtn.setOnClickListener(this);

        Button freePetPointBtn = (Button) _view.findViewById(R.id.freePetPointBtn);
        freePetPointBtn.setOnClickListener(this);

        Button backBtn = (Button)_view.findViewById(R.id.backButton);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        petPointLabel = (TextView)_view.findViewById(R.id.petPointLabel);
        moneyLabel = (TextView)_view.findViewById(R.id.moneyLabel);

        petPointChangeLabel = (TextView) _view.findViewById(R.id.petPointChangeLabel);
        petPointChangeLabel.setVisibility(View.INVISIBLE);
        moneyChangeLabel = (TextView) _view.findViewById(R.id.moneyChangeLabel);
        moneyChangeLabel.setVisibility(View.INVISIBLE);

        // Each change label gets its own animation instance so both can play at once. Each one
        // slides its view 10 pixels up over one second, from fromY 0 to toY -10.
        for (int i = 0; i < popUpAnimations.length; i++) {
            TranslateAnimation popUpAnimation = new TranslateAnimation(0f, 0f, 0f, -10f);
            popUpAnimation.setDuration(1000);
            popUpAnimations[i] = popUpAnimation;
        }
        updateInfo();
    }

    protected void finish() {
        currentInstance = null;
        dismissModalViewControllerAnimated(false);
    }

    public void updateInfo() {
        // Posted to the UI thread so it can be called from any thread. It reads the global
        // balances when the Runnable runs, not when updateInfo() is called.
        sharedActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                petPointLabel.setText("" + MainScene.nPetPoints);
                moneyLabel.setText("$" + MainScene.nShopMoney);
            }
        });
    }

    public void onClick(View v) {
        if (v.getId() == R.id.confirmButton) {
            // A short balance or a missing interface makes the tap do nothing. For example, with
            // 25 points one confirm leaves 15 points and adds 500 money, while with 9 points the
            // tap is ignored.
            if (MainScene.nPetPoints >= INPUT_PETPOINTS && Interface.pInterface != null) {
                MainScene.nPetPoints -= INPUT_PETPOINTS;
                Interface.pInterface.updateGameplayMoney(OUTPUT_MONEY);
                // Both balances are saved right after the exchange so the stored points and money
                // change together.
                DataConrtoller.savePetPoints();
                DataConrtoller.saveMoney();
                petPointChangeLabel.startAnimation(popUpAnimations[0]);
                moneyChangeLabel.startAnimation(popUpAnimations[1]);
                SoundEngine.sharedManager().playSoundName("Money");
                updateInfo();
            }

        } else if (v.getId() == R.id.buyPetPointBtn) {
            pRootViewController.showInAppPurchase();
        } else if (v.getId() == R.id.freePetPointBtn) {
            MainActivity.pMainActivity.showGalnofenOffer();
        }
    }
}
