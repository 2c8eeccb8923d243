/*
 * Shows one multiple-choice question, chosen by the "str" extra of the launching intent, and
 * forwards the picked option to YaLi_Result. onCreate binds views and listeners first, then
 * bindContent fills the title, question and option texts from parallel arrays and hides the fifth
 * row when a question has four choices. The five CheckBoxes are kept to a single choice by their
 * listeners, which also store the chosen text in selectedAnswer, and tapping an option's label
 * toggles its box. The confirm button requires a checked box and sends selectedAnswer as the "str"
 * extra, while the back button closes the screen.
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

public class YaLi_Content extends BaseActivity {
    // 题目
    private TextView titleView;
    private TextView contentView;

    private RadioGroup radioGroup;
    private RelativeLayout adLayout;

    private CheckBox optionCheck0;
    private CheckBox optionCheck1;
    private CheckBox optionCheck2;
    private CheckBox optionCheck3;
    private CheckBox optionCheck4;

    private TextView optionText0;
    private TextView optionText1;
    private TextView optionText2;
    private TextView optionText3;
    private TextView optionText4;

    /**
     * Holds the text of the chosen option; this text, not an index, is what YaLi_Result receives.
     */
    String selectedAnswer;
    /**
     * Option texts for the current question, set in bindContent; choiceE is assigned only for
     * question "1", so it stays null for every other question.
     */
    String choiceA, choiceB, choiceC, choiceD, choiceE;
    /**
     * The "str" value from the intent; "0" to "7" select a question.
     */
    String resultType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content);

        // bindViews must run first because bindContent writes into the view fields that bindViews
        // assigns.
        bindViews();
        bindContent();

        // Set after bindContent because choiceA is filled only there; the confirm button refuses
        // to proceed until a box is checked, and checking any box overwrites this value first.
        selectedAnswer = choiceA;
    }

    /**
     * Resets the boxes themselves to visible; the fifth row is hidden later through its parent
     * layout, not through the box.
     */
    private void showOptions() {
        optionCheck0.setVisibility(View.VISIBLE);
        optionCheck1.setVisibility(View.VISIBLE);
        optionCheck2.setVisibility(View.VISIBLE);
        optionCheck3.setVisibility(View.VISIBLE);
        optionCheck4.setVisibility(View.VISIBLE);
    }

    /**
     * 题目数据
     */
    String[] contentTitles = { "测你如何释放心理压力", "测啥原因让你总失败",
            "测试你的心理压力来源", "测试你是劳碌命吗？", "测试让你放弃梦想的原因",
            "你的抗压能力怎么样", "你怎么样减压最有效", "随身物品测压力来源" };
    /**
     * Question texts; index i belongs with contentTitles[i] and choicesSet i.
     */
    String[] contentQuestions = {
            "参加考试，如果坐在邻座的同学问你答案，你会怎么做？",
            "假如你是一只小猫，你饿了会如何向主人要吃的？",
            "如果下面有四种口味的章鱼小丸子，你最喜欢吃哪个口味的呢？",
            "如果可以进行选择性失忆，你希望曾经的哪些事物能完全被忘却？",
            "你在森林里遇到了一个小女孩，小女孩带你去她家做客，她的家最有可能是下面几种建筑中的哪一种？",
            "你平常在床上习惯以哪种姿势看书？",
            "如果本世纪最壮观的流星雨将要来临，下列四个地点，你最希望在哪里看这场流星雨？",
            "有什么东西是你一定要带出门，否则一天下来就会觉得没有安全感，老是少了什么东西似的？" };

    String[] choicesSet0 = { "A、完全不理会对方的请求", "B、直接告诉对方自己不会",
            "C、立即给一份答案给对方", "D、说抱歉，直接回绝对方" };
    /**
     * The only set with five entries, which is why question "1" keeps the fifth row visible.
     */
    String[] choicesSet1 = { "A、一直玩弄猫食碗", "B、一直喵叫不停", "C、蹭主人裤腿",
            "D、苦兮兮地看着主人", "E、去挠主人的脸" };
    String[] choicesSet2 = { "A、贡丸", "B、爆浆濑尿牛丸", "C、小鱼丸", "D、珍珠丸子" };
    String[] choicesSet3 = { "A、曾经那段痛彻心扉的感情", "B、发生在自己身上的糗事",
            "C、自己所做过的错事", "D、糟人背叛的经历" };
    String[] choicesSet4 = { "A、木屋", "B、城堡", "C、石头砌成的房子", "D、树屋" };
    String[] choicesSet5 = { "Ａ：靠着枕头看书", "Ｂ：趴在床上看书", "Ｃ：躺着看书","Ｄ：坐着看书" };
    String[] choicesSet6 = { "A、海边", "B、山顶", "C、草原", "D、屋顶" };
    String[] choicesSet7 = { "1.手表", "2.手机 ", "3.护身符", "4.面纸" };

    /**
     * 绑定数据
     */
    private void bindContent() {
        showOptions();

        Intent intent = this.getIntent();
        // A missing extra leaves resultType null, so the first equals call below throws
        // NullPointerException. A value outside "0" to "7" matches no branch and leaves the texts
        // as the layout defines them.
        resultType = intent.getStringExtra("str");

        // Each branch copies its choice set into the choice fields so the listeners can read them
        // later, then writes the title, question and labels at the same index. Four-choice
        // branches hide the parent of optionCheck4, which the cast requires to be a LinearLayout.
        if (resultType.equals("0")) {

            choiceA = choicesSet0[0];
            choiceB = choicesSet0[1];
            choiceC = choicesSet0[2];
            choiceD = choicesSet0[3];

            titleView.setText(contentTitles[0]);
            contentView.setText(contentQuestions[0]);

            optionText0.setText(choiceA);
            optionText1.setText(choiceB);
            optionText2.setText(choiceC);
            optionText3.setText(choiceD);
            ((LinearLayout) optionCheck4.getParent()).setVisibility(View.GONE);

        } else if (resultType.equals("1")) {
            // This is the five-choice branch: it fills optionText4 and leaves the fifth row
            // visible.
            choiceA = choicesSet1[0];
            choiceB = choicesSet1[1];
            choiceC = choicesSet1[2];
            choiceD = choicesSet1[3];
            choiceE = choicesSet1[4];

            titleView.setText(contentTitles[1]);
            contentView.setText(contentQuestions[1]);
            optionText0.setText(choiceA);
            optionText1.setText(choiceB);
            optionText2.setText(choiceC);
            optionText3.setText(choiceD);
            optionText4.setText(choiceE);

        } else if (resultType.equals("2")) {
            choiceA = choicesSet2[0];
            choiceB = choicesSet2[1];
            choiceC = choicesSet2[2];
            choiceD = choicesSet2[3];

            titleView.setText(contentTitles[2]);
            contentView.setText(contentQuestions[2]);

            optionText0.setText(choiceA);
            optionText1.setText(choiceB);
            optionText2.setText(choiceC);
            optionText3.setText(choiceD);
            ((LinearLayout) optionCheck4.getParent()).setVisibility(View.GONE);

        }else if (resultType.equals("3")) {
            choiceA = choicesSet3[0];
            choiceB = choicesSet3[1];
            choiceC = choicesSet3[2];
            choiceD = choicesSet3[3];

            titleView.setText(contentTitles[3]);
            contentView.setText(contentQuestions[3]);

            optionText0.setText(choiceA);
            optionText1.setText(choiceB);
            optionText2.setText(choiceC);
            optionText3.setText(choiceD);
            ((LinearLayout) optionCheck4.getParent()).setVisibility(View.GONE);
        }else if (resultType.equals("4")) {
            choiceA = choicesSet4[0];
            choiceB = choicesSet4[1];
            choiceC = choicesSet4[2];
            choiceD = choicesSet4[3];

            titleView.setText(contentTitles[4]);
            contentView.setText(contentQuestions[4]);
            optionText0.setText(choiceA);
            optionText1.setText(choiceB);
            optionText2.setText(choiceC);
            optionText3.setText(choiceD);
            ((LinearLayout) optionCheck4.getParent()).setVisibility(View.GONE);

        }else if (resultType.equals("5")) {
            choiceA = choicesSet5[0];
            choiceB = choicesSet5[1];
            choiceC = choicesSet5[2];
            choiceD = choicesSet5[3];

            titleView.setText(contentTitles[5]);
            contentView.setText(contentQuestions[5]);
            optionText0.setText(choiceA);
            optionText1.setText(choiceB);
            optionText2.setText(choiceC);
            optionText3.setText(choiceD);
            ((LinearLayout) optionCheck4.getParent()).setVisibility(View.GONE);
        } else if (resultType.equals("6")) {
            choiceA = choicesSet6[0];
            choiceB = choicesSet6[1];
            choiceC = choicesSet6[2];
            choiceD = choicesSet6[3];

            titleView.setText(contentTitles[6]);
            contentView.setText(contentQuestions[6]);
            optionText0.setText(choiceA);
            optionText1.setText(choiceB);
            optionText2.setText(choiceC);
            optionText3.setText(choiceD);
            ((LinearLayout) optionCheck4.getParent()).setVisibility(View.GONE);
        } else if (resultType.equals("7")) {
            // choicesSet7 entries are numbered rather than lettered, but they fill the same four
            // slots.
            choiceA = choicesSet7[0];
            choiceB = choicesSet7[1];
            choiceC = choicesSet7[2];
            choiceD = choicesSet7[3];

            titleView.setText(contentTitles[7]);
            contentView.setText(contentQuestions[7]);
            optionText0.setText(choiceA);
            optionText1.setText(choiceB);
            optionText2.setText(choiceC);
            optionText3.setText(choiceD);
            ((LinearLayout) optionCheck4.getParent()).setVisibility(View.GONE);

        }
    }

    private void bindViews() {
        // Both image buttons share clickListener, which dispatches on the view id.
        findViewById(R.id.okImg).setOnClickListener(clickListener);
        findViewById(R.id.backImg).setOnClickListener(clickListener);

        titleView = findViewById(R.id.titleText);
        contentView = findViewById(R.id.contentText);
        radioGroup = findViewById(R.id.radioGroup);
        adLayout = findViewById(R.id.layoutAd);

        optionCheck0 = findViewById(R.id.radio0);
        optionCheck1 = findViewById(R.id.radio1);
        optionCheck2 = findViewById(R.id.radio2);
        optionCheck3 = findViewById(R.id.radio3);
        optionCheck4 = findViewById(R.id.radio4);

        optionText0 = findViewById(R.id.tv0);
        optionText1 = findViewById(R.id.tv1);
        optionText2 = findViewById(R.id.tv2);
        optionText3 = findViewById(R.id.tv3);
        optionText4 = findViewById(R.id.tv4);

        // The banner is placed in the layout's ad container.
        AdBannerSplashManager.getInstance().showBanner(adLayout);

        // The group listener maps a checked id to the choice text in the same way the box
        // listeners do.
        radioGroup.setOnCheckedChangeListener(checkedListener);

        // Tapping a label toggles its box, so the choice still goes through the box listeners
        // below.
        optionText0.setOnClickListener(optionClickListener);
        optionText1.setOnClickListener(optionClickListener);
        optionText2.setOnClickListener(optionClickListener);
        optionText3.setOnClickListener(optionClickListener);
        optionText4.setOnClickListener(optionClickListener);

        // These five box listeners let only one box stay checked: checking one stores its text and
        // unchecks the rest. Those unchecks call the other listeners with isChecked false, which
        // do nothing, so no loop follows. Unchecking a box leaves selectedAnswer unchanged.
        optionCheck0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedAnswer = choiceA;
                    optionCheck1.setChecked(false);
                    optionCheck2.setChecked(false);
                    optionCheck3.setChecked(false);
                    optionCheck4.setChecked(false);
                }
            }
        });
        optionCheck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedAnswer = choiceB;
                    optionCheck0.setChecked(false);
                    optionCheck2.setChecked(false);
                    optionCheck3.setChecked(false);
                    optionCheck4.setChecked(false);
                }
            }
        });
        optionCheck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedAnswer = choiceC;
                    optionCheck0.setChecked(false);
                    optionCheck1.setChecked(false);
                    optionCheck3.setChecked(false);
                    optionCheck4.setChecked(false);
                }
            }
        });
        optionCheck3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedAnswer = choiceD;
                    optionCheck0.setChecked(false);
                    optionCheck1.setChecked(false);
                    optionCheck2.setChecked(false);
                    optionCheck4.setChecked(false);
                }
            }
        });
        optionCheck4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // choiceE is non-null only for question "1"; for the others this row is
                    // hidden.
                    selectedAnswer = choiceE;
                    optionCheck0.setChecked(false);
                    optionCheck1.setChecked(false);
                    optionCheck2.setChecked(false);
                    optionCheck3.setChecked(false);
                }
            }
        });
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.okImg:
                    // With no box checked, a toast asks for a choice and the handler returns
                    // before starting anything.
                    if (!optionCheck0.isChecked() && !optionCheck1.isChecked() && !optionCheck2.isChecked()
                            && !optionCheck3.isChecked() && !optionCheck4.isChecked()) {

                        Toast.makeText(YaLi_Content.this.context, "请选择一个选项", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Intent intent = new Intent();
                    // Sends the option's display text rather than its position; for question "0"
                    // with the third box checked, that is choicesSet0[2].
                    intent.putExtra("str", selectedAnswer);
                    startActivity(intent.setClass(YaLi_Content.this, YaLi_Result.class));
                    break;
                case R.id.backImg:
                    finish();
                    break;
            }
        }
    };

    RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // An id that matches none of the five boxes leaves selectedAnswer unchanged.
            if (checkedId == optionCheck0.getId()) {
                selectedAnswer = choiceA;
            } else if (checkedId == optionCheck1.getId()) {
                selectedAnswer = choiceB;
            } else if (checkedId == optionCheck2.getId()) {
                selectedAnswer = choiceC;
            } else if (checkedId == optionCheck3.getId()) {
                selectedAnswer = choiceD;
            } else if (checkedId == optionCheck4.getId()) {
                selectedAnswer = choiceE;
            }
        }
    };

    private View.OnClickListener optionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Labels are matched by identity to the label fields, and each label toggles only its
            // own box, so tapping the label of a checked option unchecks it.
            if (v == optionText0) {
                optionCheck0.toggle();
            } else if (v == optionText1) {
                optionCheck1.toggle();
            } else if (v == optionText2) {
                optionCheck2.toggle();
            } else if (v == optionText3) {
                optionCheck3.toggle();
            } else if (v == optionText4) {
                optionCheck4.toggle();
            }
        }
    };
}
