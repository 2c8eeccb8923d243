/*
 * Shows one of twelve quiz questions picked by the "str" Intent extra, lets the user pick one
 * answer, and passes the picked answer text on to QuWei_Result. onCreate binds views and listeners
 * in initViews. loadQuestion then fills the title, question and four or five option labels from
 * index-matched arrays, and hides the fifth row when the question has four options. Five
 * CheckBoxes act as one single-choice group: each box's checked listener unchecks the other four
 * and copies its option string into selectedAnswer. Tapping an option label reaches the same
 * listener by toggling its box, and the OK image refuses to continue while no box is checked.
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
 * 测试的题目内容
 */
public class QuWei_Content extends BaseActivity {

    /**
     * 标题数组
     */
    String[] titles = new String[]{"测测你到底放不下的是什么",
            "测测你能一夜变成明星额几率有多大？",
            "测测你是不是也是未来的大老板？", "测试看看你是否清纯",
            "你上辈子是什么神", "你身上到底有哪些优点？",
            "你像赵默笙吗，测试看看", "你愿意做朋友的出气筒分忧解难吗？",
            "朋友到底对你印象如何？", "下半年招桃花还是财运？",
            "下辈子你还能遇见他吗", "这一生你注定是富贵命还是穷人命？"};

    /**
     * 问题列表
     */
    String[] questionTexts = new String[]{"假如有一天你打车遗失了物品，你觉得会是以下哪件物品遗落了？",
            "如果不能跟你所爱的人结婚，那么你宁愿选择与谁结婚？",
            "当别人送给你礼物的时候，你会怎么想？",
            "下面几种早餐组合，你首选吃哪一种？",
            "你觉得你的伴侣应该有以下哪种饮食习惯？",
            "请从下面选出你最喜欢或最想要品尝的一种米饭吧。",
            "为了想要得到幸福的爱情，你愿意以什么条件来交换？",
            "请在以下4组成语中选择自己最有感觉的一组。",
            "你第一眼看到了什么？",
            "请从以下首饰中选择自己最喜爱的。",
            "你第一次到一个单身异性家做客，发现他家客厅墙壁挂着一张很大的坟墓照片，这时你会有怎样的第一反应？",
            "如果你自己做一种生意，下面哪一种类型的生意你比较有兴趣？"};

    /**
     * 选项
     */
    String[] itemOptions = new String[]{"A.手机", "B.笔记本电脑", "C.钱", "D.刚采购来的生活物资"};
    /**
     * Each option array holds the labels for one question, in A, B, C order. Its length, four or
     * five, matches how many option fields that question's branch in loadQuestion fills.
     */
    String[] partnerOptions = new String[]{"A.高颜值的男神/女神", "B.自身能力不俗的人", "C.家世不错的“二代”", "D.爱你的人"};
    String[] replyOptions = new String[]{"A：我回赠对方什么好呢？", "B：我的朋友真的好贴心啊。", "C：这个礼物很别致，要是我有那样的生产线就好了。", "D：我不是很喜欢这个礼物，好烦人。"};
    /**
     * breakfastOptions is read by the "3" branch and has five entries, so that question keeps its
     * fifth row visible.
     */
    String[] breakfastOptions = new String[]{"A、蛋糕配咖啡", "B、包子配稀饭", "C、炒面配果汁", "D、油条配豆浆", "E、面包配牛奶"};
    String[] dietOptions = new String[]{"A、啤酒和咖啡", "B、爱吃肉", "C、爱喝橙汁", "D、不喜甜食"};
    /**
     * cookingOptions is read by the "5" branch, which also fills fifthOption and so shows all five
     * rows.
     */
    String[] cookingOptions = new String[]{"A、加上些许菜汁", "B、做成海鲜烩饭", "C、加上一只鸡蛋", "D、加上一些紫菜", "E、加些酸菜荞头"};

    /**
     * fortuneOptions, virtueOptions, babyOptions and jewelryOptions are read, in that order, by
     * branches "6" to "9". Each has four entries, so those questions hide the fifth row.
     */
    String[] fortuneOptions = new String[]{"A、寿命减少", "B、众叛亲离", "C、拮据度日", "D、身材臃肿"};
    String[] virtueOptions = new String[]{"A、门庭若市", "B、心有余悸", "C、当仁不让", "D、克己复礼"};
    String[] babyOptions = new String[]{"A、婴儿手脚", "B、婴儿头", "C、婴儿", "D、什麽都没看到"};
    String[] jewelryOptions = new String[]{"A、项链", "B、耳环", "C、手镯", "D、戒指"};
    /**
     * graveOptions is the four-entry list for question "10". Each entry is a whole sentence, and
     * that sentence is what gets sent on as the answer.
     */
    String[] graveOptions = new String[]{
            "A、坟墓中安息的主人应该是他生命中最重要的人吧。",
            "B、这张照片一定有哲学含义，是想寓意他的生活像坟墓，还是想把过去埋葬呢？",
            "C、这人脑子一定有毛病。",
            "D、太有个性了，回家我也弄一幅去。"};
    /**
     * categoryOptions is the five-entry list for question "11", the last one of the three
     * questions that use the fifth row.
     */
    String[] categoryOptions = new String[]{"A、电子通讯类", "B、时尚服饰类", "C、食品食物类", "D、日化用品类", "E、工艺物品类"};


    /**
     * 第一个选项
     */
    String firstOption;
    /**
     * 第二个选项
     */
    String secondOption;
    /**
     * 第三个选项
     */
    String thirdOption;
    /**
     * 第四个选项
     */
    String fourthOption;

    /**
     * 第五个选项
     */
    String fifthOption;

    /**
     * 标题TextView控件
     */
    private TextView titleText;
    /**
     * 问题文字内容
     */
    private TextView contentText;
    /**
     * RadioGroup控件
     */
    private RadioGroup radioGroup;

    /**
     * 5个CheckBox选项控件
     */
    private CheckBox firstRadioButton, secondRadioButton, thirdRadioButton, fourthRadioButton, fifthRadioButton;

    /**
     * 广告条View
     */
    private RelativeLayout adLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first: initViews looks up every control with findViewById, and
        // those lookups only work once this content view exists.
        setContentView(R.layout.content);

        // initViews has to run before loadQuestion, which writes into the TextViews bound here.
        // The default answer is read only after loadQuestion, because firstOption is still null
        // before it runs.
        initViews();//初始化界面控件

        //加载问题
        loadQuestion();
        //默认选择第一个答案
        selectedAnswer = firstOption;

    }

    //显示所有CheckBox
    private void showCheckBoxes() {
        // Only the five CheckBoxes are made visible here, not the LinearLayout rows around them. A
        // row hidden through getParent() therefore stays hidden after this call.
        firstRadioButton.setVisibility(View.VISIBLE);
        secondRadioButton.setVisibility(View.VISIBLE);
        thirdRadioButton.setVisibility(View.VISIBLE);
        fourthRadioButton.setVisibility(View.VISIBLE);
        fifthRadioButton.setVisibility(View.VISIBLE);
    }

    /**
     * 动态加载问题
     */
    private void loadQuestion() {
        //显示所有CheckBox
        showCheckBoxes();
        // The "str" extra must be present, or questionIndex.equals throws a NullPointerException.
        // Only "0" to "11" select a question. Any other value matches no branch, so the option
        // fields stay null and the views keep their layout text.
        questionIndex = getIntent().getStringExtra("str");
        // Example: extra "0" selects itemOptions. The labels read "A.手機"-style strings from that
        // array, the question is titles[0] with questionTexts[0], and the fifth row's parent
        // layout is set to GONE.
        if (questionIndex.equals("0")) {
            firstOption = itemOptions[0];
            secondOption = itemOptions[1];
            thirdOption = itemOptions[2];
            fourthOption = itemOptions[3];

            titleText.setText(titles[0]);
            contentText.setText(questionTexts[0]);

            // The option text goes into the separate tv0 to tv3 labels, not onto the CheckBoxes.
            // The fifth label is left as it is because its row is hidden.
            firstOptionText.setText(firstOption);
            secondOptionText.setText(secondOption);
            thirdOptionText.setText(thirdOption);
            fourthOptionText.setText(fourthOption);

            //隐藏最后RadioButton
            ((LinearLayout) fifthRadioButton.getParent()).setVisibility(View.GONE);
        } else if (questionIndex.equals("1")) {
            firstOption = partnerOptions[0];
            secondOption = partnerOptions[1];
            thirdOption = partnerOptions[2];
            fourthOption = partnerOptions[3];

            titleText.setText(titles[1]);
            contentText.setText(questionTexts[1]);

            firstOptionText.setText(firstOption);
            secondOptionText.setText(secondOption);
            thirdOptionText.setText(thirdOption);
            fourthOptionText.setText(fourthOption);

            //隐藏最后RadioButton
            ((LinearLayout) fifthRadioButton.getParent()).setVisibility(View.GONE);
        } else if (questionIndex.equals("2")) {
            firstOption = replyOptions[0];
            secondOption = replyOptions[1];
            thirdOption = replyOptions[2];
            fourthOption = replyOptions[3];

            titleText.setText(titles[2]);
            contentText.setText(questionTexts[2]);

            firstOptionText.setText(firstOption);
            secondOptionText.setText(secondOption);
            thirdOptionText.setText(thirdOption);
            fourthOptionText.setText(fourthOption);

            //隐藏最后RadioButton
            ((LinearLayout) fifthRadioButton.getParent()).setVisibility(View.GONE);
        } else if (questionIndex.equals("3")) {
            firstOption = breakfastOptions[0];
            secondOption = breakfastOptions[1];
            thirdOption = breakfastOptions[2];
            fourthOption = breakfastOptions[3];
            // This branch also sets fifthOption. No hiding step follows, so the fifth row stays
            // visible as showCheckBoxes left it.
            fifthOption = breakfastOptions[4];
            titleText.setText(titles[3]);
            contentText.setText(questionTexts[3]);

            firstOptionText.setText(firstOption);
            secondOptionText.setText(secondOption);
            thirdOptionText.setText(thirdOption);
            fourthOptionText.setText(fourthOption);
            fifthOptionText.setText(fifthOption);

        } else if (questionIndex.equals("4")) {
            firstOption = dietOptions[0];
            secondOption = dietOptions[1];
            thirdOption = dietOptions[2];
            fourthOption = dietOptions[3];
            titleText.setText(titles[4]);
            contentText.setText(questionTexts[4]);

            firstOptionText.setText(firstOption);
            secondOptionText.setText(secondOption);
            thirdOptionText.setText(thirdOption);
            fourthOptionText.setText(fourthOption);

            //隐藏最后RadioButton
            ((LinearLayout) fifthRadioButton.getParent()).setVisibility(View.GONE);
        } else if (questionIndex.equals("5")) {
            firstOption = cookingOptions[0];
            secondOption = cookingOptions[1];
            thirdOption = cookingOptions[2];
            fourthOption = cookingOptions[3];
            fifthOption = cookingOptions[4];
            titleText.setText(titles[5]);
            contentText.setText(questionTexts[5]);

            firstOptionText.setText(firstOption);
            secondOptionText.setText(secondOption);
            thirdOptionText.setText(thirdOption);
            fourthOptionText.setText(fourthOption);
            fifthOptionText.setText(fifthOption);

        } else if (questionIndex.equals("6")) {
            firstOption = fortuneOptions[0];
            secondOption = fortuneOptions[1];
            thirdOption = fortuneOptions[2];
            fourthOption = fortuneOptions[3];
            titleText.setText(titles[6]);
            contentText.setText(questionTexts[6]);

            firstOptionText.setText(firstOption);
            secondOptionText.setText(secondOption);
            thirdOptionText.setText(thirdOption);
            fourthOptionText.setText(fourthOption);

            //隐藏最后RadioButton
            ((LinearLayout) fifthRadioButton.getParent()).setVisibility(View.GONE);
        } else if (questionIndex.equals("7")) {
            firstOption = virtueOptions[0];
            secondOption = virtueOptions[1];
            thirdOption = virtueOptions[2];
            fourthOption = virtueOptions[3];
            titleText.setText(titles[7]);
            contentText.setText(questionTexts[7]);

            firstOptionText.setText(firstOption);
            secondOptionText.setText(secondOption);
            thirdOptionText.setText(thirdOption);
            fourthOptionText.setText(fourthOption);
            //隐藏最后RadioButton
            ((LinearLayout) fifthRadioButton.getParent()).setVisibility(View.GONE);
        } else if (questionIndex.equals("8")) {
            firstOption = babyOptions[0];
            secondOption = babyOptions[1];
            thirdOption = babyOptions[2];
            fourthOption = babyOptions[3];
            titleText.setText(titles[8]);
            contentText.setText(questionTexts[8]);

            firstOptionText.setText(firstOption);
            secondOptionText.setText(secondOption);
            thirdOptionText.setText(thirdOption);
            fourthOptionText.setText(fourthOption);
            //隐藏最后RadioButton
            ((LinearLayout) fifthRadioButton.getParent()).setVisibility(View.GONE);
        } else if (questionIndex.equals("9")) {
            firstOption = jewelryOptions[0];
            secondOption = jewelryOptions[1];
            thirdOption = jewelryOptions[2];
            fourthOption = jewelryOptions[3];
            titleText.setText(titles[9]);
            contentText.setText(questionTexts[9]);

            firstOptionText.setText(firstOption);
            secondOptionText.setText(secondOption);
            thirdOptionText.setText(thirdOption);
            fourthOptionText.setText(fourthOption);
            //隐藏最后RadioButton
            ((LinearLayout) fifthRadioButton.getParent()).setVisibility(View.GONE);
        } else if (questionIndex.equals("10")) {
            firstOption = graveOptions[0];
            secondOption = graveOptions[1];
            thirdOption = graveOptions[2];
            fourthOption = graveOptions[3];
            titleText.setText(titles[10]);
            contentText.setText(questionTexts[10]);

            firstOptionText.setText(firstOption);
            secondOptionText.setText(secondOption);
            thirdOptionText.setText(thirdOption);
            fourthOptionText.setText(fourthOption);
            //隐藏最后RadioButton
            ((LinearLayout) fifthRadioButton.getParent()).setVisibility(View.GONE);
        } else if (questionIndex.equals("11")) {
            // Question "11" goes through the five-option path, like "3" and "5", so the fifth
            // label is also filled.
            showCheckBoxes();
            firstOption = categoryOptions[0];
            secondOption = categoryOptions[1];
            thirdOption = categoryOptions[2];
            fourthOption = categoryOptions[3];
            fifthOption = categoryOptions[4];
            titleText.setText(titles[11]);
            contentText.setText(questionTexts[11]);

            firstOptionText.setText(firstOption);
            secondOptionText.setText(secondOption);
            thirdOptionText.setText(thirdOption);
            fourthOptionText.setText(fourthOption);
            fifthOptionText.setText(fifthOption);

        }
    }

    /**
     * questionIndex holds the raw "str" extra as a string, and the branches in loadQuestion
     * compare it against "0" to "11".
     */
    String questionIndex;

    //选中的答案
    String selectedAnswer;

    /**
     * 界面控件初始化
     */
    private void initViews() {
        // Both images share actionClickListener, which tells them apart by view id.
        findViewById(R.id.okImg).setOnClickListener(actionClickListener);
        findViewById(R.id.backImg).setOnClickListener(actionClickListener);
        titleText = findViewById(R.id.titleText);

        contentText = findViewById(R.id.contentText);

        radioGroup = findViewById(R.id.radioGroup);

        adLayout = findViewById(R.id.layoutAd);

        // The five boxes line up by position with the tv0 to tv4 labels and with firstOption
        // through fifthOption. The listeners below rely on that match.
        firstRadioButton = findViewById(R.id.radio0);
        secondRadioButton = findViewById(R.id.radio1);
        thirdRadioButton = findViewById(R.id.radio2);
        fourthRadioButton = findViewById(R.id.radio3);
        fifthRadioButton = findViewById(R.id.radio4);

        // These label fields are declared further down. They must be bound here before
        // loadQuestion calls setText on them.
        firstOptionText = findViewById(R.id.tv0);
        secondOptionText = findViewById(R.id.tv1);
        thirdOptionText = findViewById(R.id.tv2);
        fourthOptionText = findViewById(R.id.tv3);
        fifthOptionText = findViewById(R.id.tv4);

        //显示广告条
        AdBannerSplashManager.getInstance().showBanner(adLayout);

        //设置RadioGroup的OnCheckedChangeListener监听
        radioGroup.setOnCheckedChangeListener(radioCheckListener);

        // Clicking a label toggles the matching box, so tapping the text selects an answer just as
        // tapping the box does.
        firstOptionText.setOnClickListener(optionClickListener);
        secondOptionText.setOnClickListener(optionClickListener);
        thirdOptionText.setOnClickListener(optionClickListener);
        fourthOptionText.setOnClickListener(optionClickListener);
        fifthOptionText.setOnClickListener(optionClickListener);

        // Each box's listener only acts when its box becomes checked. It records that box's option
        // and clears the other four, which makes the CheckBoxes single-choice. Clearing a box
        // fires its own listener with isChecked false, and that call changes nothing.
        firstRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedAnswer = firstOption;
                    secondRadioButton.setChecked(false);
                    thirdRadioButton.setChecked(false);
                    fourthRadioButton.setChecked(false);
                    fifthRadioButton.setChecked(false);
                }
            }
        });
        // Same pattern for the second box: record secondOption and clear every other box.
        secondRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedAnswer = secondOption;
                    firstRadioButton.setChecked(false);
                    thirdRadioButton.setChecked(false);
                    fourthRadioButton.setChecked(false);
                    fifthRadioButton.setChecked(false);
                }
            }
        });
        // Same pattern for the third box, which stores thirdOption.
        thirdRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedAnswer = thirdOption;
                    firstRadioButton.setChecked(false);
                    secondRadioButton.setChecked(false);
                    fourthRadioButton.setChecked(false);
                    fifthRadioButton.setChecked(false);
                }
            }
        });
        // Same pattern for the fourth box, which stores fourthOption.
        fourthRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedAnswer = fourthOption;
                    firstRadioButton.setChecked(false);
                    secondRadioButton.setChecked(false);
                    thirdRadioButton.setChecked(false);
                    fifthRadioButton.setChecked(false);
                }
            }
        });
        // For four-option questions fifthOption stays null, but the fifth row is GONE, so the
        // screen offers no way to check this box.
        fifthRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedAnswer = fifthOption;
                    firstRadioButton.setChecked(false);
                    secondRadioButton.setChecked(false);
                    thirdRadioButton.setChecked(false);
                    fourthRadioButton.setChecked(false);
                }
            }
        });

    }

    /**
     * These five labels show the option text. They are filled only by loadQuestion, and clicks on
     * them are routed through optionClickListener.
     */
    TextView firstOptionText, secondOptionText, thirdOptionText, fourthOptionText, fifthOptionText;

    /**
     * 控件点击事件监听
     */
    View.OnClickListener actionClickListener = new View.OnClickListener() {
        // Like the other listeners, this is an instance-field initializer. It exists before
        // onCreate runs, but it only reads the view fields once a click arrives.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.okImg:
                    // Validation looks at the boxes' checked states, not at selectedAnswer. If the
                    // user unchecks the only checked box, selectedAnswer still holds the old
                    // option, yet this branch shows the toast instead of sending it.
                    if (!firstRadioButton.isChecked() && !secondRadioButton.isChecked() && !thirdRadioButton.isChecked() && !fourthRadioButton.isChecked() && !fifthRadioButton.isChecked()) {
                        Toast.makeText(context, "请选择一个选项", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent();
                        // The same "str" key that carried the question index into this screen now
                        // carries the chosen answer text. Example: choosing the third box on
                        // question "3" sends "C、炒面配果汁".
                        intent.putExtra("str", selectedAnswer);
                        startActivity(intent.setClass(QuWei_Content.this, QuWei_Result.class));
                    }
                    break;
                case R.id.backImg:
                    // Closing this screen drops the current question and its selection.
                    finish();
                    break;
            }
        }
    };

    /**
     * RadioGroup选中状态变化监听
     */
    RadioGroup.OnCheckedChangeListener radioCheckListener = new RadioGroup.OnCheckedChangeListener() {
        // Converts the group's checkedId into the matching option string by comparing it with each
        // box's id. An id that matches no box, such as the -1 a RadioGroup reports when its
        // selection is cleared, leaves selectedAnswer unchanged.
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            //获取选中的是哪个RadioButton
            if (checkedId == firstRadioButton.getId()) { //根据控件ID进行判断
                selectedAnswer = firstOption;
            } else if (checkedId == secondRadioButton.getId()) {
                selectedAnswer = secondOption;
            } else if (checkedId == thirdRadioButton.getId()) {
                selectedAnswer = thirdOption;
            } else if (checkedId == fourthRadioButton.getId()) {
                selectedAnswer = fourthOption;
            } else if (checkedId == fifthRadioButton.getId()) {
                selectedAnswer = fifthOption;
            }
        }
    };

    /**
     * Maps a tapped label to its box by reference, using the label fields bound in initViews.
     */
    private View.OnClickListener optionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == firstOptionText) {
                // toggle() flips the box's state. Tapping the label of the box that is already
                // checked unchecks it and leaves no answer selected, and a tap on an unchecked
                // label runs that box's checked listener.
                firstRadioButton.toggle();
            } else if (v == secondOptionText) {
                secondRadioButton.toggle();
            } else if (v == thirdOptionText) {
                thirdRadioButton.toggle();
            } else if (v == fourthOptionText) {
                fourthRadioButton.toggle();
            } else if (v == fifthOptionText) {
                fifthRadioButton.toggle();
            }
        }
    };
}
