/*
 * Shows one multiple-choice quiz screen, picked by the "str" string extra of the launching intent,
 * and then hands the chosen answer text to AiQing_Result. onCreate inflates the layout and calls
 * bindViews, which looks up the views and installs every listener. It then calls loadQuestion,
 * which copies the chosen test's title, question and three to five choice strings into the
 * optionA–optionE fields and the labels, and hides the rows that are not needed. The check-change
 * listeners keep selectedValue in step with whichever box is ticked and untick the other boxes, so
 * the five boxes act as a single-choice set. The OK handler will not go on until some box is
 * checked, and it then passes selectedValue on under the same "str" key.
 */
package com.cyvono.uojfwrg.ceshi;

import ads.AdBannerSplashManager;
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

import com.jalvino.BaseActivity;
import com.cyvono.uojfwrg.R;

/**
 * The Toast in the OK handler uses a context field that is not declared here, so it is inherited
 * through BaseActivity.
 */
public class AiQing_Content extends BaseActivity {

    /**
     * Holds the raw extra, which is compared as a decimal string from "0" to "31". Any other value
     * matches no branch in loadQuestion, so the labels keep their layout text and optionA–optionE
     * stay null.
     */
    String testType;
    private RelativeLayout adLayout;
    private TextView titleView;
    private TextView contentView;
    private RadioGroup optionGroup;
    /**
     * Box index i pairs with label optionTexti and with option field letter A+i, so box 0 goes
     * with optionA and box 4 with optionE. This pairing is repeated in every listener below.
     */
    private CheckBox optionBox0, optionBox1, optionBox2, optionBox3, optionBox4;
    /**
     * Each label is clickable, and tapping it toggles the box with the same index, through
     * optionLabelClickListener.
     */
    private TextView optionText0, optionText1, optionText2, optionText3, optionText4;
    /**
     * The full text of the current choice, including its own prefix such as "A、". onCreate seeds
     * it with optionA, and the check listeners overwrite it. The OK handler sends it on as the
     * result.
     */
    String selectedValue;
    /**
     * Filled by loadQuestion from the chosen test's choice array. optionD and optionE are only
     * written by tests that have four or five choices.
     */
    String optionA, optionB, optionC, optionD, optionE;

    /**
     * Indexed by the numeric value of testType. There are 32 titles, index 0 to 31, and each index
     * has exactly one branch in loadQuestion that reads it.
     */
    String[] titles = new String[]{"测一测婚后你能有优质的生活质量吗？", "测一测究竟是谁阻挡了你的金玉良缘？", "测一测就算是独角戏，你也愿意为谁守护终生",

            "测一测恋爱方式你选对了吗？", "测一测恋人最希望你做的是什么", "测一测哪种异性最容易泡到你？", "测一测能让你奋不顾身的男人类型", "测一测你的爱情需要几年的长跑？",
            "测一测你的跨国情缘指数有多高", "测一测你对爱情是顺其自然还是奋不顾身", "测一测你还能赶上今年脱单的末班车", "测一测你是天生少奶奶命嘛", "测一测你在感情中有何不为人知的阴暗面",
            "测一测你在他心中的地位有多重要", "测一测情人如果敢背叛你，你对TA会有多狠？", "测一测同床共枕下的你们，会是怎样的婚姻模式", "测一测遇见真爱，你还剩下多少幸运值",
            "测一测缘分深不深", "测一测在爱情中，你是优雅高贵还是容易犯贱", "测一测主动追求他对你来说有可能吗", "搞定男票_你行还是不行？", "海誓山盟再多大难时陪你的还是他吗？",
            "结婚之后会改变你的是什么？", "哪种类型男生最适合与你长相厮守？", "你的男票将来会是个好老公吗？", "你结婚在哪个年龄阶段会比较好？", "你们上演的是哪种类型爱情戏",
            "你是一个外貌协会的人吗？", "你适合走哪一种恋爱路线呢？", "丘比特之神在什么时候眷顾你呢", "未来的你会和谁共度余生？", "一杯咖啡，就能测出你的恋爱观"};
    /**
     * Runs parallel to titles, because each branch reads the same index from both arrays. The
     * blank lines inside the literal do not shift any index.
     */
    String[] questions = new String[]{"聊天时，下面几种类型的你想逃避的话题，你会选择？", "以下自然景象，你个人最喜欢哪一种？",
            "男（女）朋友马上要出国了，你和TA最后一次相聚，TA一定要带走你的一样东西作为纪念，你会拒绝TA带走什么？", "你走在森林中，突然爱神维纳斯出现，祂要送你一款爱情糖果，你觉得他送你的是下面哪一款？",

            "和朋友去野外烧烤，你可以选择一种助燃物，你会选择以下哪一种？", "假设你救了一个亿万富翁，对方为感谢你，精心挑选了价值不菲的宝石送你。以下只能挑选一个的话，你会选哪样？",
            "李伯伯是孤岛上的灯塔管理员，所以他打烂了灯后，就会使航行中的船看不到讯号而搁浅出事。逛街时正兴高采烈时，突然下起雨来。拐进一家雨伞店，你会买哪一种颜色的雨伞呢？",
            "假设朋友要结婚了，你想送他一件礼物，以下四种你会选择哪种作为礼物？",


            "下列哪一种度假的方式，对你而言是梦幻的？", "假如一段感情走到尽头，你最不喜欢的是以下哪种分手方式？",
            "路过地铁站时，你看到有对年轻情侣在卖玫瑰花，你第一直觉会有怎样的想法？",
            "如果有天你捡到了传说中的神灯，可以召唤精灵帮你实现三个愿望！除此以外，精灵还额外送给你一样礼物，你若不收下就不可以许愿。精灵列出以下礼物让你选择，你会选？",
            "如果你看到你讨厌的人当众摔跤，你会怎么做？",

            "如果约会当天，你们饭后在他家附近散步。突然看到有只流浪小狗在垃圾桶捡东西吃，他会怎么做？",
            "一年一度的武林大会正式开启，五湖四海的武林高手都云集于此，你也以江湖侠客的身份在此与人一决高下。但比赛的规则是比武的兵器只能在会场选择，你会选择以下哪样？",
            "想一想，你和他（她）睡觉时保持怎样的位置关系？", "如果你想手工做个饰品送给喜欢的人，以下宝石你中你会挑选哪种材料？",

            "假设你是一位海盗，刚好劫得一批金银珠宝，正打算把宝藏藏起来，你会考虑放到下面那个地方去？",

            "如果你是一只优雅的动物，你觉得是？",


            "假如今天你放假，突然接到临时通知，让你送份文件回公司，你换上啥颜色的上衣过去？",

            "假设你是美人鱼公主，明天王子要结婚，你将成为泡泡，巫婆说只要杀了王子，你就可以回到海里愉快生活了，你会用哪种方法射死王子。",

            "你觉得人生中最重要的人是谁？",

            "当你和你男朋友庆祝第三个纪念日时，他还是送你同样的礼物，你会怎样？",

            "你参加了“神鬼传奇埃及体验”之旅，结果一不小心掉到了时空隧道，迷失在沙漠中。就在你精疲力尽的同时，眼前出现了水、食物、松软的床。但是，这三种东西，你只能选择一种。你要选哪一项呢？",
            "在远处人堆中有个女孩子突然向你的伴侣微笑着，并且一边挥手打招呼，可是无论如何他也记不起她是谁，他认为究竟发生什么事？（请让男朋友作答）",
            "炎热的夏夜，快要入睡时遭遇停电，你会选择？", "假设你喜欢或者正使用脚踏车，你觉得它会是下面哪一款？",
            "你做了一个梦，在梦中你看见远方有一只马，你直觉是什么颜色的呢？", "想开小吃摊的你，直觉你会想卖以下哪一种小吃呢？",
            "当你遇到一束礼品鲜花被丢在大街上，没人领取，你会怎么做？", "如果中午上班是你很困，会怎么抵抗困意呢？",
            "你手握咖啡杯的方式是怎样的呢？"};
    /**
     * Each of the choice arrays below is read by exactly one branch of loadQuestion. Every entry
     * already carries its display label, so the labels and the result text use the strings as they
     * are and add no letters. This array is read by test "0".
     */
    String[]
            avoidChoices = new String[]{"A、微笑，不回应", "B、借故离开现场", "C、生气说不想答", "D、赶紧岔开话题"};
    /**
     * Has five entries, so test "1" fills all five rows and hides none of them.
     */
    String[] sceneChoices = new String[]{"A、雨纷纷", "B、雪茫茫", "C、风萧萧", "D、雾蒙蒙", "E、霜层层"};
    String[] giftChoices = new String[]{"A、旧情人送的廉价戒指", "B、花大价钱收藏的名人字画", "C、好朋友亲手制作的工艺品", "D、和TA的合影"

    };
    /**
     * Has five entries and is read by test "3".
     */
    String[] candyChoices = new String[]{"A、红白条纹糖", "B、彩色钻石糖", "C、七彩星星糖", "D、白色方糖", "E、橘色圆形糖"};
    String[] toolChoices = new String[]{"A、石头摩擦", "B、酒精", "C、放大镜", "D、汽油"};
    String[] gemChoices = new String[]{"A、祖母绿", "B、珍珠", "C、蓝宝石", "D、钻石"};
    String[] colorChoices = new String[]{"A、黑色", "B、红色", "C、绿色", "D、蓝色", "E、紫色"};
    String[]
            keepsakeChoices = new String[]{"A、十字绣抱枕", "B、情趣用品", "C、情人宾馆入住卡", "D、情侣项链"};
    String[] tripChoices = new String[]{"A、搭乘爱之船横渡大西洋", "B、于天际间的热气球上鸟瞰山川丘陵",
            "C、骑着骆驼横跨沙哈拉大沙漠", "D、寻找仙境似的世外桃花源"

    };
    String[] breakupChoices = new String[]{"A、被长辈棒打鸳鸯", "B、分手后纠缠不休", "C、有第三者插足", "D、因钱财问题分道扬镳", "E、无言的结局"

    };
    String[] reactionChoices = new String[]{"A、无感，只要不被拉住推销就好", "B、通知地铁工作人员处理这些无牌小贩", "C、这女孩太傻了，可以找个有钱的男友",
            "D、一起卖花赚钱挺甜蜜浪漫的",
            "E、这男生太潇洒了，是怀才不遇的艺术家吗"};
    String[] comicChoices = new String[]{"A、全套名家漫画", "B、美丽的珠宝", "C、避邪的戒指", "D、限量版公仔玩偶"};
    String[] selfMockChoices = new String[]{"A、暗自开心，觉得摔得非常爽。", "B、虽然自己讨厌ta，但是觉得当众摔一跤肯定非常疼而且丢面子。",
            "C、默默的看着ta爬起来，然而自己非常冷血的看着ta的身影。", "D、自己竟然笑了出来。"

    };

    String[] dogChoices = new String[]{"A、拿回家收养", "B、没注意到小狗，直接忽略", "C、偶尔过来给小狗喂吃的", "D、送到动物收容所"

    };
    String[] weaponChoices = new String[]{"A、大刀", "B、长剑", "C、阔斧", "D、狼牙棒"

    };
    String[] sleepPositionChoices = new String[]{"A、习惯于睡在床左侧的男性", "B、习惯于睡在床右侧的男性", "C、习惯于睡在右侧的女性",
            "D、习惯于睡在左侧的女性"

    };
    String[]
            jewelryChoices = new String[]{"A、玛瑙", "B、翡翠", "C、钻石", "D、水晶", "E、珊瑚"

            };
    String[] waterSideChoices = new String[]{"A、河流旁边", "B、瀑布下的小水塘", "C、火山口", "D、山洞深处", "E、大树底"

    };
    String[] animalChoices = new String[]{"A、梅花鹿", "B、波斯猫", "C、天鹅", "D、白鹤", "E、孔雀"

    };
    String[] paletteChoices = new String[]{"A、纯黑色", "B、淡蓝色", "C、清新绿", "D、西瓜红", "E、米黄色"

    };
    /**
     * These labels use numerals such as "1、" instead of letters. They are still mapped to
     * optionA–optionD by position, and test "20" reads them.
     */
    String[]
            curseChoices = new String[]{"1、一刀刺进王子胸口", "2、诅咒他", "3、不杀他，并祝福他", "4、毒死他"

            };
    /**
     * Has only three entries, so test "21" hides the rows of both the fourth and the fifth box.
     */
    String[] relationChoices = new String[]{"A、父母或兄弟姐妹", "B、情人或伴侣", "C、朋友"

    };

    String[] giftReactionChoices = new String[]{"A、觉得没新意，很无奈", "B、无所谓，反正都买了", "C、他送什么我都开心"

    };
    String[]
            survivalChoices = new String[]{"A、食物", "B、松软的床", "C、水"

            };
    String[] suspicionChoices = new String[]{"A、她可能是个星探想发掘他", "B、可能她的男朋友站在他的背后", "C、可能他掉下了东西",
            "D、不知她是谁，但一定是个讨厌的女人"

    };
    String[] sleepChoices = new String[]{"A、去睡觉，凑合着用扇子扇风", "B、暂时不睡，干坐着，电应该很快就会来了吧", "C、去楼下散散步，吹吹风，顺便问物业何时来电",
            "D、反正太热睡不着，不如去有电有空调还有座位的地方享受凉快"

    };
    String[] bikeChoices = new String[]{"A、电动脚踏车", "B、变速越野车", "C、轻便型脚踏车", "D、外观很有复古味道的文艺普通自行车"
    };

    /**
     * Has three entries and is read by test "27", which, like tests "21" and "22", hides the last
     * two rows.
     */
    String[] skinChoices = new String[]{"A、棕色", "B、白色", "C、黑色"
    };

    String[] foodChoices = new String[]{"A、米粉汤", "B、鱿鱼羹", "C、棺材板（台湾小吃）", "D、小笼包", "E、香鸡排"

    };

    String[] disposalChoices = new String[]{"A、从中抽上几只放到办公室花瓶里。", "B、远离它。", "C、全部都带走。", "D、扔到垃圾箱"

    };

    String[] workChoices = new String[]{"A、趁同事上司不注意，托腮小睡片刻。", "B、用风油精涂抹太阳穴。", "C、和同事聊天转移注意力。", "D、在条件允许的情况下，上网听歌玩手机。"

    };
    /**
     * Uses parenthesised numbers and has five entries, and it is read by test "31". The exact
     * string of the chosen entry is what the result screen receives.
     */
    String[] cupGripChoices = new String[]{"（1）三只手指握住把手", "（2）一手哪着杯子，一手托着盘子", "（3）两只手指握住把手，小指张开", "（4）整个手掌握住杯身",
            "（5）两只手指握住把手另两只手指展开扶住杯身"

    };

    /**
     * One listener serves both the OK image and the back image, and it tells them apart by view
     * id.
     */
    View.OnClickListener okBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.okImg:
                    // Whether an answer exists is judged by the boxes' checked state, not by
                    // selectedValue. Unticking a box leaves selectedValue at its last text, so
                    // with nothing checked the user gets the toast and stays on this screen.
                    if (!(optionBox0.isChecked() || optionBox1.isChecked() || optionBox2.isChecked()
                            || optionBox3.isChecked() || optionBox4.isChecked())) {
                        Toast.makeText(context, "请选择一个选项", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // An explicit intent to AiQing_Result. The "str" key is reused, but now it
                    // carries the chosen option text instead of a test index. For example, in test
                    // "1" ticking the second box sends "B、雪茫茫".
                    Intent intent = new Intent();
                    intent.putExtra("str", selectedValue);
                    // finish is not called on this path, so this screen stays beneath the result
                    // screen.
                    startActivity(intent.setClass(AiQing_Content.this, AiQing_Result.class));
                    break;
                case R.id.backImg:
                    // Closes this screen without opening the result screen.
                    finish();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The three steps below must run in this order. loadQuestion writes to the view fields
        // that bindViews assigns, and the seed value for selectedValue only exists once
        // loadQuestion has set optionA.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content);
        // This also shows the ad banner and installs the option listeners before any question text
        // is set.
        bindViews();
        loadQuestion();
        // The seed is overwritten as soon as any box becomes checked. On its own it cannot get
        // past the OK gate, because that gate checks the boxes.
        selectedValue = optionA;
    }

    /**
     * Sets only the boxes themselves to visible. loadQuestion hides a row by hiding the
     * LinearLayout that contains the box, and this call does not change that parent's visibility.
     */
    private void showOptionBoxes() {
        optionBox0.setVisibility(View.VISIBLE);
        optionBox1.setVisibility(View.VISIBLE);
        optionBox2.setVisibility(View.VISIBLE);
        optionBox3.setVisibility(View.VISIBLE);
        optionBox4.setVisibility(View.VISIBLE);
    }

    // The "str" extra is the index of the test to show.
    private void loadQuestion() {
        // Runs first so that every box starts out visible before the chosen branch hides the rows
        // it does not need.
        showOptionBoxes();
        Intent intent = getIntent();
        // If the launching intent lacks this extra, getStringExtra returns null and the first
        // equals call below throws a NullPointerException.
        testType = intent.getStringExtra("str");

        // Every branch follows the same pattern. It copies the choices into optionA onward, sets
        // the title and question from the same index, and fills the labels in order. It then hides
        // the containing LinearLayout of each box that has no choice. The cast assumes that each
        // such box sits directly inside a LinearLayout in R.layout.content.
        if (testType.equals("0")) {
            optionA = avoidChoices[0];
            optionB = avoidChoices[1];
            optionC = avoidChoices[2];
            optionD = avoidChoices[3];
            titleView.setText(titles[0]);
            contentView.setText(questions[0]);
            optionText0.setText(optionA);
            optionText1.setText(optionB);
            optionText2.setText(optionC);
            optionText3.setText(optionD);
            ((LinearLayout) optionBox4.getParent()).setVisibility(View.GONE);
        } else if (testType.equals("1")) {
            // Tests with five choices hide nothing, so the fifth box and its optionE text can be
            // selected.
            optionA = sceneChoices[0];
            optionB = sceneChoices[1];
            optionC = sceneChoices[2];
            optionD = sceneChoices[3];
            optionE = sceneChoices[4];
            titleView.setText(titles[1]);
            contentView.setText(questions[1]);
            optionText0.setText(optionA);
            optionText1.setText(optionB);
            optionText2.setText(optionC);
            optionText3.setText(optionD);
            optionText4.setText(optionE);

        } else if (testType.equals("2")) {
            // Four-choice tests such as this one hide only the row of optionBox4, so optionE is
            // never shown.
            optionA = giftChoices[0];
            optionB = giftChoices[1];
            optionC = giftChoices[2];
            optionD = giftChoices[3];
            titleView.setText(titles[2]);
            contentView.setText(questions[2]);
            optionText0.setText(optionA);
            optionText1.setText(optionB);
            optionText2.setText(optionC);
            optionText3.setText(optionD);
            ((LinearLayout) optionBox4.getParent()).setVisibility(View.GONE);
        } else if (testType.equals("3")) {
            optionA = candyChoices[0];
            optionB = candyChoices[1];
            optionC = candyChoices[2];
            optionD = candyChoices[3];
            optionE = candyChoices[4];
            titleView.setText(titles[3]);
            contentView.setText(questions[3]);
            optionText0.setText(optionA);
            optionText1.setText(optionB);
            optionText2.setText(optionC);
            optionText3.setText(optionD);
            optionText4.setText(optionE);

        } else if (testType.equals("4")) {
            optionA = toolChoices[0];
            optionB = toolChoices[1];
            optionC = toolChoices[2];
            optionD = toolChoices[3];
            titleView.setText(titles[4]);
            contentView.setText(questions[4]);
            optionText0.setText(optionA);
            optionText1.setText(optionB);
            optionText2.setText(optionC);
            optionText3.setText(optionD);
            ((LinearLayout) optionBox4.getParent()).setVisibility(View.GONE);
        } else if (testType.equals("5")) {
            optionA = gemChoices[0];
            optionB = gemChoices[1];
            optionC = gemChoices[2];
            optionD = gemChoices[3];
            titleView.setText(titles[5]);
            contentView.setText(questions[5]);
            optionText0.setText(optionA);
            optionText1.setText(optionB);
            optionText2.setText(optionC);
            optionText3.setText(optionD);
            ((LinearLayout) optionBox4.getParent()).setVisibility(View.GONE);
        } else if (testType.equals("6")) {
            optionA = colorChoices[0];
            optionB = colorChoices[1];
            optionC = colorChoices[2];
            optionD = colorChoices[3];
            optionE = colorChoices[4];
            titleView.setText(titles[6]);
            contentView.setText(questions[6]);
            optionText0.setText(optionA);
            optionText1.setText(optionB);
            optionText2.setText(optionC);
            optionText3.setText(optionD);
            optionText4.setText(optionE);

        } else if (testType.equals("7")) {
            optionA = keepsakeChoices[0];
            optionB = keepsakeChoices[1];
            optionC = keepsakeChoices[2];
            optionD = keepsakeChoices[3];
            titleView.setText(titles[7]);
            contentView.setText(questions[7]);
            optionText0.setText(optionA);
            optionText1.setText(optionB);
            optionText2.setText(optionC);
            optionText3.setText(optionD);
            ((LinearLayout) optionBox4.getParent()).setVisibility(View.GONE);
        } else if (testType.equals("8")) {
            optionA = tripChoices[0];
            optionB = tripChoices[1];
            optionC = tripChoices[2];
            optionD = tripChoices[3];
            titleView.setText(titles[8]);
            contentView.setText(questions[8]);
            optionText0.setText(optionA);
            optionText1.setText(optionB);
            optionText2.setText(optionC);
            optionText3.setText(optionD);
            ((LinearLayout) optionBox4.getParent()).setVisibility(View.GONE);
        } else if (testType.equals("9")) {
            optionA = breakupChoices[0];
            optionB = breakupChoices[1];
            optionC = breakupChoices[2];
            optionD = breakupChoices[3];
            optionE = breakupChoices[4];
            titleView.setText(titles[9]);
            contentView.setText(questions[9]);
            optionText0.setText(optionA);
            optionText1.setText(optionB);
            optionText2.setText(optionC);
            optionText3.setText(optionD);
            optionText4.setText(optionE);

        } else if (testType.equals("10")) {
            optionA = reactionChoices[0];
            optionB = reactionChoices[1];
            optionC = reactionChoices[2];
            optionD = reactionChoices[3];
            optionE = reactionChoices[4];
            titleView.setText(titles[10]);
            contentView.setText(questions[10]);
            optionText0.setText(optionA);
            optionText1.setText(optionB);
            optionText2.setText(optionC);
            optionText3.setText(optionD);
            optionText4.setText(optionE);

        } else if (testType.equals("11")) {
            optionA = comicChoices[0];
            optionB = comicChoices[1];
            optionC = comicChoices[2];
            optionD = comicChoices[3];
            titleView.setText(titles[11]);
            contentView.setText(questions[11]);
            optionText0.setText(optionA);
            optionText1.setText(optionB);
            optionText2.setText(optionC);
            optionText3.setText(optionD);
            ((LinearLayout) optionBox4.getParent()).setVisibility(View.GONE);
        } else if (testType.equals("12")) {
            optionA = selfMockChoices[0];
            optionB = selfMockChoices[1];
            optionC = selfMockChoices[2];
            optionD = selfMockChoices[3];
            titleView.setText(titles[12]);
            contentView.setText(questions[12]);
            optionText0.setText(optionA);
            optionText1.setText(optionB);
            optionText2.setText(optionC);
            optionText3.setText(optionD);
            ((LinearLayout) optionBox4.getParent()).setVisibility(View.GONE);
        } else if (testType.equals("13")) {
            optionA = dogChoices[0];
            optionB = dogChoices[1];
            optionC = dogChoices[2];
            optionD = dogChoices[3];
            titleView.setText(titles[13]);
            contentView.setText(questions[13]);
            optionText0.setText(optionA);
            optionText1.setText(optionB);
            optionText2.setText(optionC);
            optionText3.setText(optionD);
            ((LinearLayout) optionBox4.getParent()).setVisibility(View.GONE);
        } else if (testType.equals("14")) {
            optionA = weaponChoices[0];
            optionB = weaponChoices[1];
            optionC = weaponChoices[2];
            optionD = weaponChoices[3];
            titleView.setText(titles[14]);
            contentView.setText(questions[14]);
            optionText0.setText(optionA);
            optionText1.setText(optionB);
            optionText2.setText(optionC);
            optionText3.setText(optionD);
            ((LinearLayout) optionBox4.getParent()).setVisibility(View.GONE);
        } else if (testType.equals("15")) {
            optionA = sleepPositionChoices[0];
            optionB = sleepPositionChoices[1];
            optionC = sleepPositionChoices[2];
            optionD = sleepPositionChoices[3];
            titleView.setText(titles[15]);
            contentView.setText(questions[15]);
            optionText0.setText(optionA);
            optionText1.setText(optionB);
            optionText2.setText(optionC);
            optionText3.setText(optionD);
            ((LinearLayout) optionBox4.getParent()).setVisibility(View.GONE);
        } else if (testType.equals("16")) {
            optionA = jewelryChoices[0];
            optionB = jewelryChoices[1];
            optionC = jewelryChoices[2];
            optionD = jewelryChoices[3];
            optionE = jewelryChoices[4];
            titleView.setText(titles[16]);
            contentView.setText(questions[16]);
            optionText0.setText(optionA);
            optionText1.setText(optionB);
            optionText2.setText(optionC);
            optionText3.setText(optionD);
            optionText4.setText(optionE);

        } else if (testType.equals("17")) {
            optionA = waterSideChoices[0];
            optionB = waterSideChoices[1];
            optionC = waterSideChoices[2];
            optionD = waterSideChoices[3];
            optionE = waterSideChoices[4];
            titleView.setText(titles[17]);
            contentView.setText(questions[17]);
            optionText0.setText(optionA);
            optionText1.setText(optionB);
            optionText2.setText(optionC);
            optionText3.setText(optionD);
            optionText4.setText(optionE);
        } else if (testType.equals("18")) {
            optionA = animalChoices[0];
            optionB = animalChoices[1];
            optionC = animalChoices[2];
            optionD = animalChoices[3];
            optionE = animalChoices[4];
            titleView.setText(titles[18]);
            contentView.setText(questions[18]);
            optionText0.setText(optionA);
            optionText1.setText(optionB);
            optionText2.setText(optionC);
            optionText3.setText(optionD);
            optionText4.setText(optionE);
        } else if (testType.equals("19")) {
            optionA = paletteChoices[0];
            optionB = paletteChoices[1];
            optionC = paletteChoices[2];
            optionD = paletteChoices[3];
            optionE = paletteChoices[4];
            titleView.setText(titles[19]);
            contentView.setText(questions[19]);
            optionText0.setText(optionA);
            optionText1.setText(optionB);
            optionText2.setText(optionC);
            optionText3.setText(optionD);
            optionText4.setText(optionE);

        } else if (testType.equals("20")) {
            optionA = curseChoices[0];
            optionB = curseChoices[1];
            optionC = curseChoices[2];
            optionD = curseChoices[3];
            titleView.setText(titles[20]);
            contentView.setText(questions[20]);
            optionText0.setText(optionA);
            optionText1.setText(optionB);
            optionText2.setText(optionC);
            optionText3.setText(optionD);
            ((LinearLayout) optionBox4.getParent()).setVisibility(View.GONE);
        } else if (testType.equals("21")) {
            // Three-choice tests leave optionD and optionE unassigned and hide the rows of
            // optionBox3 and optionBox4.
            optionA = relationChoices[0];
            optionB = relationChoices[1];
            optionC = relationChoices[2];

            titleView.setText(titles[21]);
            contentView.setText(questions[21]);
            optionText0.setText(optionA);
            optionText1.setText(optionB);
            optionText2.setText(optionC);
            ((LinearLayout) optionBox3.getParent()).setVisibility(View.GONE);
            ((LinearLayout) optionBox4.getParent()).setVisibility(View.GONE);
        } else if (testType.equals("22")) {
            optionA = giftReactionChoices[0];
            optionB = giftReactionChoices[1];
            optionC = giftReactionChoices[2];

            titleView.setText(titles[22]);
            contentView.setText(questions[22]);
            optionText0.setText(optionA);
            optionText1.setText(optionB);
            optionText2.setText(optionC);
            ((LinearLayout) optionBox3.getParent()).setVisibility(View.GONE);
            ((LinearLayout) optionBox4.getParent()).setVisibility(View.GONE);
        } else if (testType.equals("23")) {
            optionA = survivalChoices[0];
            optionB = survivalChoices[1];
            optionC = survivalChoices[2];

            titleView.setText(titles[23]);
            contentView.setText(questions[23]);
            optionText0.setText(optionA);
            optionText1.setText(optionB);
            optionText2.setText(optionC);
            ((LinearLayout) optionBox3.getParent()).setVisibility(View.GONE);
            ((LinearLayout) optionBox4.getParent()).setVisibility(View.GONE);
        } else if (testType.equals("24")) {
            optionA = suspicionChoices[0];
            optionB = suspicionChoices[1];
            optionC = suspicionChoices[2];
            optionD = suspicionChoices[3];
            titleView.setText(titles[24]);
            contentView.setText(questions[24]);
            optionText0.setText(optionA);
            optionText1.setText(optionB);
            optionText2.setText(optionC);
            optionText3.setText(optionD);
            ((LinearLayout) optionBox4.getParent()).setVisibility(View.GONE);
        } else if (testType.equals("25")) {
            optionA = sleepChoices[0];
            optionB = sleepChoices[1];
            optionC = sleepChoices[2];
            optionD = sleepChoices[3];
            titleView.setText(titles[25]);
            contentView.setText(questions[25]);
            optionText0.setText(optionA);
            optionText1.setText(optionB);
            optionText2.setText(optionC);
            optionText3.setText(optionD);
            ((LinearLayout) optionBox4.getParent()).setVisibility(View.GONE);
        } else if (testType.equals("26")) {
            optionA = bikeChoices[0];
            optionB = bikeChoices[1];
            optionC = bikeChoices[2];
            optionD = bikeChoices[3];
            titleView.setText(titles[26]);
            contentView.setText(questions[26]);
            optionText0.setText(optionA);
            optionText1.setText(optionB);
            optionText2.setText(optionC);
            optionText3.setText(optionD);
            ((LinearLayout) optionBox4.getParent()).setVisibility(View.GONE);
        } else if (testType.equals("27")) {
            optionA = skinChoices[0];
            optionB = skinChoices[1];
            optionC = skinChoices[2];

            titleView.setText(titles[27]);
            contentView.setText(questions[27]);
            optionText0.setText(optionA);
            optionText1.setText(optionB);
            optionText2.setText(optionC);
            ((LinearLayout) optionBox3.getParent()).setVisibility(View.GONE);
            ((LinearLayout) optionBox4.getParent()).setVisibility(View.GONE);
        } else if (testType.equals("28")) {
            optionA = foodChoices[0];
            optionB = foodChoices[1];
            optionC = foodChoices[2];
            optionD = foodChoices[3];
            optionE = foodChoices[4];
            titleView.setText(titles[28]);
            contentView.setText(questions[28]);
            optionText0.setText(optionA);
            optionText1.setText(optionB);
            optionText2.setText(optionC);
            optionText3.setText(optionD);
            optionText4.setText(optionE);

        } else if (testType.equals("29")) {
            optionA = disposalChoices[0];
            optionB = disposalChoices[1];
            optionC = disposalChoices[2];
            optionD = disposalChoices[3];
            titleView.setText(titles[29]);
            contentView.setText(questions[29]);
            optionText0.setText(optionA);
            optionText1.setText(optionB);
            optionText2.setText(optionC);
            optionText3.setText(optionD);
            ((LinearLayout) optionBox4.getParent()).setVisibility(View.GONE);
        } else if (testType.equals("30")) {
            optionA = workChoices[0];
            optionB = workChoices[1];
            optionC = workChoices[2];
            optionD = workChoices[3];
            titleView.setText(titles[30]);
            contentView.setText(questions[30]);
            optionText0.setText(optionA);
            optionText1.setText(optionB);
            optionText2.setText(optionC);
            optionText3.setText(optionD);
            ((LinearLayout) optionBox4.getParent()).setVisibility(View.GONE);
        } else if (testType.equals("31")) {
            showOptionBoxes();
            // This is the last test index, and it uses all five choice rows.
            optionA = cupGripChoices[0];
            optionB = cupGripChoices[1];
            optionC = cupGripChoices[2];
            optionD = cupGripChoices[3];
            optionE = cupGripChoices[4];
            titleView.setText(titles[31]);
            contentView.setText(questions[31]);
            optionText0.setText(optionA);
            optionText1.setText(optionB);
            optionText2.setText(optionC);
            optionText3.setText(optionD);
            optionText4.setText(optionE);
        }


    }

    /**
     * Must run before loadQuestion, because it assigns every view field that loadQuestion and the
     * listeners read. It also wires the OK and back images, the label taps and the check
     * listeners.
     */
    private void bindViews() {
        // The OK and back images share okBackClickListener, which dispatches on the clicked view's
        // id.
        findViewById(R.id.okImg).setOnClickListener(okBackClickListener);
        findViewById(R.id.backImg).setOnClickListener(okBackClickListener);
        titleView = findViewById(R.id.titleText);
        contentView = findViewById(R.id.contentText);
        optionGroup = findViewById(R.id.radioGroup);
        // Looked up before showBanner below, which receives this layout as the container for the
        // banner.
        adLayout = findViewById(R.id.layoutAd);

        optionBox0 = findViewById(R.id.radio0);
        optionBox1 = findViewById(R.id.radio1);
        optionBox2 = findViewById(R.id.radio2);
        optionBox3 = findViewById(R.id.radio3);
        optionBox4 = findViewById(R.id.radio4);

        optionText0 = findViewById(R.id.tv0);
        optionText1 = findViewById(R.id.tv1);
        optionText2 = findViewById(R.id.tv2);
        optionText3 = findViewById(R.id.tv3);
        optionText4 = findViewById(R.id.tv4);

        // Asks the AdBannerSplashManager singleton to place its banner into adLayout.
        AdBannerSplashManager.getInstance().showBanner(adLayout);
        // Maps the group's checked id to option text using the same index-to-letter pairing as the
        // per-box listeners.
        optionGroup.setOnCheckedChangeListener(radioCheckedListener);
        // All five labels share one listener, which identifies the tapped label by object
        // identity.
        optionText0.setOnClickListener(optionLabelClickListener);
        optionText1.setOnClickListener(optionLabelClickListener);
        optionText2.setOnClickListener(optionLabelClickListener);
        optionText3.setOnClickListener(optionLabelClickListener);
        optionText4.setOnClickListener(optionLabelClickListener);

        // Together, the five per-box listeners make the choice exclusive. When a box becomes
        // checked, its listener records that box's option text and unticks the other four. Those
        // setChecked(false) calls fire the other listeners with isChecked false, and they return
        // at once, so there is no loop. For example, if box 0 is ticked and the user taps box 2,
        // selectedValue becomes optionC and box 0 is cleared.
        optionBox0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unticking is ignored, so selectedValue keeps the last picked text even when no
                // box is checked.
                if (isChecked) {
                    selectedValue = optionA;
                    optionBox1.setChecked(false);
                    optionBox2.setChecked(false);
                    optionBox3.setChecked(false);
                    optionBox4.setChecked(false);
                }
            }
        });
        // Same pattern for box 1, which records optionB.
        optionBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedValue = optionB;
                    optionBox0.setChecked(false);
                    optionBox2.setChecked(false);
                    optionBox3.setChecked(false);
                    optionBox4.setChecked(false);
                }
            }
        });
        // Same pattern for box 2, which records optionC.
        optionBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedValue = optionC;
                    optionBox0.setChecked(false);
                    optionBox1.setChecked(false);
                    optionBox3.setChecked(false);
                    optionBox4.setChecked(false);
                }
            }
        });
        // Same pattern for box 3, which records optionD. In three-choice tests this box is hidden.
        optionBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedValue = optionD;
                    optionBox0.setChecked(false);
                    optionBox1.setChecked(false);
                    optionBox2.setChecked(false);
                    optionBox4.setChecked(false);
                }
            }
        });
        // Records optionE, which only five-choice tests assign. In all other tests this box's row
        // is hidden.
        optionBox4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedValue = optionE;
                    optionBox0.setChecked(false);
                    optionBox1.setChecked(false);
                    optionBox2.setChecked(false);
                    optionBox3.setChecked(false);
                }
            }
        });

    }


    /**
     * If checkedId matches none of the five box ids, for example -1 when the group's selection is
     * cleared, selectedValue is left unchanged.
     */
    RadioGroup.OnCheckedChangeListener radioCheckedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == optionBox0.getId()) {
                selectedValue = optionA;
            } else if (checkedId == optionBox1.getId()) {
                selectedValue = optionB;
            } else if (checkedId == optionBox2.getId()) {
                selectedValue = optionC;
            } else if (checkedId == optionBox3.getId()) {
                selectedValue = optionD;
            } else if (checkedId == optionBox4.getId()) {
                selectedValue = optionE;
            }
        }
    };


    /**
     * Tapping a label toggles its box. Toggling an unchecked box checks it, which runs that box's
     * exclusivity listener. Tapping the same label again unticks the box, so with nothing checked,
     * OK shows the toast.
     */
    private View.OnClickListener optionLabelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Compares against the stored label fields by reference, so clicks on any other view
            // fall through every branch and do nothing.
            if (v == optionText0) {
                optionBox0.toggle();
            } else if (v == optionText1) {
                optionBox1.toggle();
            } else if (v == optionText2) {
                optionBox2.toggle();
            } else if (v == optionText3) {
                optionBox3.toggle();
            } else if (v == optionText4) {
                optionBox4.toggle();
            }
        }
    };


}
