/*
 * Shows one of ten fixed quiz questions with its options, lets the user pick exactly one, and
 * sends the chosen option's text to XingGe_Result. onCreate calls initViews to bind views and
 * listeners, then loadQuestion. loadQuestion reads the "str" intent extra as a digit from "0" to
 * "9" and copies that question's option strings into the optionA to optionE fields and onto the
 * labels. The five checkboxes act as a single-choice group: checking one unchecks the other four
 * and stores its option text in selectedAnswer, and tapping a label toggles its box. The confirm
 * button refuses to go on until a box is checked, then passes selectedAnswer on under the same
 * "str" key.
 */
package com.cyvono.uojfwrg.ceshi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ads.AdBannerSplashManager;
import com.jalvino.BaseActivity;
import com.cyvono.uojfwrg.R;

/**
 * The context field used by the toast is not declared here, so it comes through BaseActivity.
 */
public class XingGe_Content extends BaseActivity {

    private TextView titleView;
    private TextView contentView;
    private RadioGroup optionGroup;
    /**
     * Box N pairs with optionLabelN and with the Nth letter field (0 with optionA, 4 with
     * optionE); checkBox4 is the fifth slot and stays visible only for the five-option questions.
     */
    private CheckBox checkBox0, checkBox1, checkBox2, checkBox3, checkBox4;
    private TextView optionLabel0, optionLabel1, optionLabel2, optionLabel3, optionLabel4;
    private RelativeLayout adContainer;

    /**
     * Raw "str" extra, compared as a string, so "3" selects question 3, but "03" or " 3" matches
     * no branch and the views keep their layout texts.
     */
    String choiceIndex;
    /**
     * Option texts of the current question. optionE is assigned only for questions 1 and 5, and
     * loadQuestion runs once per instance, so it stays null for the four-option questions.
     */
    String optionA, optionB, optionC, optionD, optionE;
    /**
     * Text handed to the result screen: the option text recorded most recently, set to optionA
     * right after loadQuestion.
     */
    String selectedAnswer;

    // Title texts array
    String[] titleTexts = new String[]{
            "婚后你的老公会富养你吗？",
            "懒人有懒福说的是你吗？",
            "你到底是单纯还是单纯的傻？",
            "你的哪个部位最能诱惑别人？",
            "你更像小时代里面的哪个女主角？",
            "你是女神气质or非主流气质？",
            "你是说一句话就得罪人的那种类型吗？",
            "你希望把孩子培养成什么类型的？",
            "你在哪一方面有天赋_适合什么工作？",
            "上辈子你欠了谁的债这辈子需要还？"
    };

    // Question content texts array
    String[] questionTexts = new String[]{
            "你觉得下面哪种情况最适合用“遇人不淑”这个词来描述？？",
            "一个美好的双休周末，你想要去户外进行运动，你会首先选择哪一种户外运动？",
            "请你在纸上随手画一棵树，你会画出什么样的树来？",
            "你参加某电视节目获得冠军，瞬间成为媒体争相追逐报导的对象。为了不被人认出来，你不得不乔装打扮一番，下面四样道具，你会选择哪个？",
            "测试题目：你的衣橱里的衣服颜色比较集中在下面哪种类型？",
            "吃自助餐，你已经吃得很饱了，但是面前有很多种水果，你必须吃下一盘才能走，你会吃哪盘？",
            "当第一次见面的陌生人，你最反感对方做什么？",
            "在街上遇到卖花的小女孩，你会怎么做？",
            "坐一块钱的公车下班回家，你突然发现自己少了一毛钱，这时你会？",
            "依直觉从1、2、3、4选出一个号码，看看这辈子你是来还谁的债。"
    };

    // Options array for each question
    String[] coworkerOptions = new String[]{
            "A、被同事传闲话",
            "B、跟合作伙伴选错路",
            "C、被渣男骗财骗色",
            "D、闺蜜把自己当做包子"
    };
    /**
     * Option arrays are tied to questions only by hand in loadQuestion: question n uses
     * titleTexts[n], questionTexts[n] and its own array. This one has five entries, so question 1
     * keeps the fifth row.
     */
    String[] outdoorOptions = new String[]{
            "A、打球",
            "B、攀岩",
            "C、爬山",
            "D、游泳",
            "E、露营"
    };
    String[] treeOptions = new String[]{
            "A、很多枝杈的树",
            "B、主干明显，有几根分叉的树",
            "C、看不出枝干，用圈圈代替树冠的树",
            "D、类似于圣诞树那样的树"
    };
    String[] disguiseOptions = new String[]{
            "A、假发",
            "B、墨镜",
            "C、帽子",
            "D、口罩"
    };
    String[] colorOptions = new String[]{
            "A、冷色系",
            "B、暖色系",
            "C、花花系",
            "D、乱七八糟"
    };
    /**
     * Second five-entry list, used by question 5, which also keeps the fifth row and fills
     * optionE.
     */
    String[] fruitOptions = new String[]{
            "A、火龙果",
            "B、苹果",
            "C、草莓",
            "D、香蕉",
            "E、葡萄"
    };
    String[] flirtOptions = new String[]{
            "A、主动靠近并拍你的肩膀，跟你称兄道弟。",
            "B、跟你很疏远，不够大方。",
            "C、抢着讲话，油腔滑调，把你当听众。",
            "D、不停地问你个人问题，像身世调查。"
    };
    String[] flowerSellerOptions = new String[]{
            "A、吓唬她赶紧走",
            "B、报警",
            "C、带她到救助站",
            "D、花钱买下她所有的花"
    };
    String[] busOptions = new String[]{
            "A、上车后跟司机讲讲情面",
            "B、向周边的熟人借",
            "C、回公司取",
            "D、不管他，蒙混过关"
    };
    String[] numberOptions = new String[]{
            "A、1",
            "B、2",
            "C、3",
            "D、4"
    };

    // Button click listener
    View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Both image buttons share this listener and are told apart by id; any other id does
            // nothing.
            int viewId = view.getId();

            if (viewId == R.id.backImg) {
                // Going back closes the screen without sending any answer.
                finish();
            } else if (viewId == R.id.okImg) {
                // Check if any checkbox is selected
                if (!checkBox0.isChecked() && !checkBox1.isChecked() && !checkBox2.isChecked()
                        && !checkBox3.isChecked() && !checkBox4.isChecked()) {
                    // Checks the boxes rather than selectedAnswer, because selectedAnswer is
                    // already filled with optionA before the user picks anything.
                    Toast.makeText(context, "请选择一个选项", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Navigate to XingGe_Result
                Intent intent = new Intent();
                // Reuses the "str" key, but here it carries answer text, not a question index.
                intent.putExtra("str", selectedAnswer);
                // setClass returns the same intent, so the activity starts with the extra
                // attached. This screen is not finished, so it stays on the back stack.
                startActivity(intent.setClass(XingGe_Content.this, XingGe_Result.class));
            }
        }
    };

    // Radio group change listener
    RadioGroup.OnCheckedChangeListener radioChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Maps the checked child id to an option text, in the same order the checkbox
            // listeners use.
            if (checkedId == checkBox0.getId()) {
                selectedAnswer = optionA;
            } else if (checkedId == checkBox1.getId()) {
                selectedAnswer = optionB;
            } else if (checkedId == checkBox2.getId()) {
                selectedAnswer = optionC;
            } else if (checkedId == checkBox3.getId()) {
                selectedAnswer = optionD;
            } else if (checkedId == checkBox3.getId()) {
                selectedAnswer = optionE;
            }
        }
    };

    private View.OnClickListener labelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Views are compared by reference against the stored labels. toggle flips the box, so
            // tapping the label of an already checked box unchecks it; with nothing checked, the
            // confirm button then shows the toast.
            if (v == optionLabel0) {
                checkBox0.toggle();
            } else if (v == optionLabel1) {
                checkBox1.toggle();
            } else if (v == optionLabel2) {
                checkBox2.toggle();
            } else if (v == optionLabel3) {
                checkBox3.toggle();
            } else if (v == optionLabel4) {
                checkBox4.toggle();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initViews must fill the view fields before loadQuestion writes texts into
        // them. selectedAnswer is set last because optionA is only assigned inside loadQuestion.
        setContentView(R.layout.content);

        initViews();
        loadQuestion();
        selectedAnswer = optionA;
    }

    /**
     * Makes every box visible before loadQuestion runs. For four-option questions, the fifth row
     * is hidden through its parent LinearLayout rather than through the box itself.
     */
    private void showCheckBoxes() {
        checkBox0.setVisibility(View.VISIBLE);
        checkBox1.setVisibility(View.VISIBLE);
        checkBox2.setVisibility(View.VISIBLE);
        checkBox3.setVisibility(View.VISIBLE);
        checkBox4.setVisibility(View.VISIBLE);
    }

    private void loadQuestion() {
        showCheckBoxes();
        // A missing extra gives null here, and the equals call below dereferences it.
        choiceIndex = getIntent().getStringExtra("str");
        if (choiceIndex.equals("0")) {
            // Four-option branch: it fills A to D and labels 0 to 3, then hides the LinearLayout
            // that holds checkBox4, so the fifth row disappears.
            optionA = coworkerOptions[0];
            optionB = coworkerOptions[1];
            optionC = coworkerOptions[2];
            optionD = coworkerOptions[3];
            titleView.setText(titleTexts[0]);
            contentView.setText(questionTexts[0]);
            optionLabel0.setText(optionA);
            optionLabel1.setText(optionB);
            optionLabel2.setText(optionC);
            optionLabel3.setText(optionD);
            ((LinearLayout) checkBox4.getParent()).setVisibility(View.GONE);
        } else if (choiceIndex.equals("1")) {
            // Five-option branch: it also fills optionE and label 4 and hides nothing, so all five
            // rows stay as showCheckBoxes left them.
            optionA = outdoorOptions[0];
            optionB = outdoorOptions[1];
            optionC = outdoorOptions[2];
            optionD = outdoorOptions[3];
            optionE = outdoorOptions[4];
            titleView.setText(titleTexts[1]);
            contentView.setText(questionTexts[1]);
            optionLabel0.setText(optionA);
            optionLabel1.setText(optionB);
            optionLabel2.setText(optionC);
            optionLabel3.setText(optionD);
            optionLabel4.setText(optionE);
        } else if (choiceIndex.equals("2")) {
            optionA = treeOptions[0];
            optionB = treeOptions[1];
            optionC = treeOptions[2];
            optionD = treeOptions[3];
            titleView.setText(titleTexts[2]);
            contentView.setText(questionTexts[2]);
            optionLabel0.setText(optionA);
            optionLabel1.setText(optionB);
            optionLabel2.setText(optionC);
            optionLabel3.setText(optionD);
            ((LinearLayout) checkBox4.getParent()).setVisibility(View.GONE);
        } else if (choiceIndex.equals("3")) {
            // Same four-option pattern as question 0, with its own title, question text and array.
            optionA = disguiseOptions[0];
            optionB = disguiseOptions[1];
            optionC = disguiseOptions[2];
            optionD = disguiseOptions[3];
            titleView.setText(titleTexts[3]);
            contentView.setText(questionTexts[3]);
            optionLabel0.setText(optionA);
            optionLabel1.setText(optionB);
            optionLabel2.setText(optionC);
            optionLabel3.setText(optionD);
            ((LinearLayout) checkBox4.getParent()).setVisibility(View.GONE);
        } else if (choiceIndex.equals("4")) {
            optionA = colorOptions[0];
            optionB = colorOptions[1];
            optionC = colorOptions[2];
            optionD = colorOptions[3];
            titleView.setText(titleTexts[4]);
            contentView.setText(questionTexts[4]);
            optionLabel0.setText(optionA);
            optionLabel1.setText(optionB);
            optionLabel2.setText(optionC);
            optionLabel3.setText(optionD);
            ((LinearLayout) checkBox4.getParent()).setVisibility(View.GONE);
        } else if (choiceIndex.equals("5")) {
            // Like question 1, this keeps all five rows.
            optionA = fruitOptions[0];
            optionB = fruitOptions[1];
            optionC = fruitOptions[2];
            optionD = fruitOptions[3];
            optionE = fruitOptions[4];
            titleView.setText(titleTexts[5]);
            contentView.setText(questionTexts[5]);
            optionLabel0.setText(optionA);
            optionLabel1.setText(optionB);
            optionLabel2.setText(optionC);
            optionLabel3.setText(optionD);
            optionLabel4.setText(optionE);
        } else if (choiceIndex.equals("6")) {
            optionA = flirtOptions[0];
            optionB = flirtOptions[1];
            optionC = flirtOptions[2];
            optionD = flirtOptions[3];
            titleView.setText(titleTexts[6]);
            contentView.setText(questionTexts[6]);
            optionLabel0.setText(optionA);
            optionLabel1.setText(optionB);
            optionLabel2.setText(optionC);
            optionLabel3.setText(optionD);
            ((LinearLayout) checkBox4.getParent()).setVisibility(View.GONE);
        } else if (choiceIndex.equals("7")) {
            optionA = flowerSellerOptions[0];
            optionB = flowerSellerOptions[1];
            optionC = flowerSellerOptions[2];
            optionD = flowerSellerOptions[3];
            titleView.setText(titleTexts[7]);
            contentView.setText(questionTexts[7]);
            optionLabel0.setText(optionA);
            optionLabel1.setText(optionB);
            optionLabel2.setText(optionC);
            optionLabel3.setText(optionD);
            ((LinearLayout) checkBox4.getParent()).setVisibility(View.GONE);
        } else if (choiceIndex.equals("8")) {
            optionA = busOptions[0];
            optionB = busOptions[1];
            optionC = busOptions[2];
            optionD = busOptions[3];
            titleView.setText(titleTexts[8]);
            contentView.setText(questionTexts[8]);
            optionLabel0.setText(optionA);
            optionLabel1.setText(optionB);
            optionLabel2.setText(optionC);
            optionLabel3.setText(optionD);
            ((LinearLayout) checkBox4.getParent()).setVisibility(View.GONE);
        } else if (choiceIndex.equals("9")) {
            // The last recognised digit. Any other value falls through all branches, so no texts
            // are set and optionA stays null.
            optionA = numberOptions[0];
            optionB = numberOptions[1];
            optionC = numberOptions[2];
            optionD = numberOptions[3];
            titleView.setText(titleTexts[9]);
            contentView.setText(questionTexts[9]);
            optionLabel0.setText(optionA);
            optionLabel1.setText(optionB);
            optionLabel2.setText(optionC);
            optionLabel3.setText(optionD);
            ((LinearLayout) checkBox4.getParent()).setVisibility(View.GONE);
        }
    }

    private void initViews() {
        // Confirm and back share buttonClickListener, which dispatches on the view id.
        findViewById(R.id.okImg).setOnClickListener(buttonClickListener);
        findViewById(R.id.backImg).setOnClickListener(buttonClickListener);

        titleView = findViewById(R.id.titleText);
        contentView = findViewById(R.id.contentText);
        optionGroup = findViewById(R.id.radioGroup);
        adContainer = findViewById(R.id.layoutAd);

        checkBox0 = findViewById(R.id.radio0);
        checkBox1 = findViewById(R.id.radio1);
        checkBox2 = findViewById(R.id.radio2);
        checkBox3 = findViewById(R.id.radio3);
        checkBox4 = findViewById(R.id.radio4);

        optionLabel0 = findViewById(R.id.tv0);
        optionLabel1 = findViewById(R.id.tv1);
        optionLabel2 = findViewById(R.id.tv2);
        optionLabel3 = findViewById(R.id.tv3);
        optionLabel4 = findViewById(R.id.tv4);

        // Needs adContainer to be looked up first; the banner is placed into that container.
        AdBannerSplashManager.getInstance().showBanner(adContainer);

        // The group listener and the per-box listeners below both write selectedAnswer, and
        // whichever runs last wins.
        optionGroup.setOnCheckedChangeListener(radioChangeListener);
        optionLabel0.setOnClickListener(labelClickListener);
        optionLabel1.setOnClickListener(labelClickListener);
        optionLabel2.setOnClickListener(labelClickListener);
        optionLabel3.setOnClickListener(labelClickListener);
        optionLabel4.setOnClickListener(labelClickListener);

        // Checking one box records its answer and unchecks the others
        checkBox0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the transition to checked acts. The setChecked(false) calls fire the other
                // boxes' listeners with isChecked false, and those return at once, so this does
                // not recurse. Example: box0 is checked and the user checks box2; box2's listener
                // records optionC and unchecks box0, whose listener then does nothing, leaving
                // optionC.
                if (isChecked) {
                    selectedAnswer = optionA;
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(false);
                    checkBox4.setChecked(false);
                }
            }
        });
        
        // Same rule for the second slot: checking it records optionB and clears the rest.
        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedAnswer = optionB;
                    checkBox0.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(false);
                    checkBox4.setChecked(false);
                }
            }
        });
        
        // Third slot: records optionC and clears the other four.
        checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedAnswer = optionC;
                    checkBox0.setChecked(false);
                    checkBox1.setChecked(false);
                    checkBox3.setChecked(false);
                    checkBox4.setChecked(false);
                }
            }
        });
        
        // Fourth slot: records optionD and clears the other four.
        checkBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedAnswer = optionD;
                    checkBox0.setChecked(false);
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox4.setChecked(false);
                }
            }
        });
        
        // Fifth slot: its row is visible only for questions 1 and 5, the only ones where optionE
        // is filled.
        checkBox4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Unchecking any box never resets selectedAnswer. It keeps the last checked
                    // text, but the confirm button still blocks when no box is checked.
                    selectedAnswer = optionE;
                    checkBox0.setChecked(false);
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(false);
                }
            }
        });
    }
}
