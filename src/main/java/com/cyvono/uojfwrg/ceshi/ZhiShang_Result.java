/*
 * Shows the result page of a quiz. The key passed in the launching Intent's "str" extra is
 * compared with each answer label in the choice arrays, and the text at the same index in the
 * paired result array is written into one TextView. onCreate inflates the layout, then initViews
 * wires the back button and binds the TextView, and only then runs the lookup, which needs that
 * view already bound. An unmatched or failing lookup shows "没找到" instead, and tapping the back
 * image closes the activity.
 */
package com.cyvono.uojfwrg.ceshi;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvino.BaseActivity;
import com.cyvono.uojfwrg.R;

public class ZhiShang_Result extends BaseActivity {
    /**
     * Target of every setText in showResultForKey, including both fallback paths; it stays null
     * until initViews assigns it.
     */
    private TextView contentView;
    /**
     * Overwritten from the Intent extra on each lookup; it is null when the extra is absent.
     */
    String resultKey;
    String themeTitles[] = { "别人跟你沟通真的是头疼", "测试你的逻辑缜密程度", "丢三落四_你的健忘程度有多惨？", "你的才能在什么时候会被激发","你的反应判断力如何", "你的生活理智消费还是感性消费？", "你是真聪明还是小精明","你是真傻还是装傻？","以你的头脑适合创业吗"};
    /**
     * Keys paired by index with resultTexts, so the entry beginning "【B】" selects resultTexts[1].
     * Matching is exact, so a key must carry the whole string, bracketed letter and punctuation
     * included.
     */
    String resultSummaries[] = { "【A】呜伊达姆！金色稻穗~随风摇摆！丰收！眷顾！来临！",
            "【B】跳跃！游戏！欢乐！蕴藏的能量请释放！",
            "【C】啊撒咕~~语言！声音将永远为你飞翔！~~啊撒咕！", "【D】旋转！旋转！万能的风、冰、水，震动吧~" };
    /**
     * Five keys paired with the five answerTexts. Only position counts, not the number in the
     * label: "C、4号" at index 2 selects answerTexts[2].
     */
    String numberedLabels[] = { "A、1号", "B、2号", "C、4号", "D、6号", "E、8号" };
    /**
     * Paired by position with healthResults.
     */
    String styleLabels[] = { "A、一梦华胥", "B、一碧万顷", "C、一无所长", "D、一误再误" };
    /**
     * Paired by position with timeResults.
     */
    String timeRanges[] = { "1、40分钟以上。", "2、26分钟到40分钟之间。", "3、11分钟到25分钟之间。",
            "4、10分钟之内。" };
    /**
     * Paired by position with itemResults.
     */
    String itemChoices[] = { "1.面纸", "2.化妆品", "3.钱包\u3000", "4.小镜子" };
    /**
     * Paired by position with purchaseResults.
     */
    String statementChoices[] = { "A：美丽的表面可以化妆，心灵却不能掩饰", "B：外表只是臭皮囊", "C：愈毒的玫瑰，外表愈漂亮",
            "D：内在涵养比外表重要" };
    /**
     * Paired by position with iqResults.
     */
    String eggChoices[] = { "A、母鸡妈妈真伟大。", "B、煎鸡蛋好吃还是煮鸡蛋好吃。", "C、养鸡场是什么样的。",
            "D、许多烘焙烹饪中都离不开鸡蛋。" };
    /**
     * Paired by position with humorResults.
     */
    String colorChoices[] = { "A、黑色", "B、透明", "C、白色", "D、绿色" };
    /**
     * Paired by position with businessResults.
     */
    String bottleChoices[] = { "A、四瓶", "B、三瓶", "C、六瓶", "D、五瓶" };
    /**
     * Each result array must keep the same length and order as its key array, because a key and
     * its text are linked only by sharing an index.
     */
    String resultTexts[] = {
            "选A的朋友，领悟指数50%\n丰年、勤学达人\n脚踏实地、稳扎稳打是你的生活哲学，苦读加上不断温习，让你学习来的知识永远不会忘记。在大家眼中你也是个好学努力的乖孩子，不过你要注意的是，不要一味埋头学习苦读。而是要把学到的知识活用，以及尽可能多的与别人互动，因为这样能让你得到更多的意想不到的智慧。只要想通这点，你旧能成为站在颠峰的人，而非只有理论的学者。",
            "选B的朋友，领悟指数100%\n魔法、创意达人\n你是无师自通的天才梦想家，轻易就能学会别人难以学会的事物，洞悉问题关键，你花在思考上的时间永远超过空谈，并且行动力也很足够，可以算是最有学习天赋的人。唯一注意的是你自负的雄心，这点会抑制你继续向上发展的潜力，所以虚心求教，并且从平凡的事情上找寻大道理。这些对你非常有帮助，发现学习的乐趣，你的进步会非常神速！",
            "选C的朋友，领悟指数75%\n信使、沟通达人\n\t语言是你最擅长使用的工具，沟通对你来说也是不可或缺的能力。以学习力来看，向来讲究语言技术的你，会用各种方法“问”“说”“聊”来寻找心中的解答，属于举一反三的智慧学士派，唯一缺点是容易低估问题的难度，花在学习基础和解决事情方法上的时间比较少，而是把注意重心都放在了表面的聪明上，有时会不小心忽视真正的大智慧哦！所以要记得从基础做起哦！",
            "选D的朋友，领悟指数25%\n\t飓风、解决问题达人\n\t对于找出问题关键，你可以说是个中好手。对于环境适应能力相当好。不过有时候生存之道是来自生活经验的积累，多变的你，不喜欢艰深的道理，这样就会缺少很多学习的乐趣。知识能开阔人的眼界，重点在于如何能让自己由学习而变得更有深度。增加定力是眼前最重要的努力课题。" };
    /**
     * Entries 0 to 3 hold the same message; only index 4, selected by "E、8号", holds a different
     * text.
     */
    String answerTexts[] = {
            "答案A\n\t你的心思不够缜密哦，再好好看清题目，答案就在里面。",
            "答案B\n\t你的心思不够缜密哦，再好好看清题目，答案就在里面。",
            "答案C\n\t你的心思不够缜密哦，再好好看清题目，答案就在里面。",
            "答案D\n\t你的心思不够缜密哦，再好好看清题目，答案就在里面。",
            "答案E\n\t你对话语的破绽了如指掌，真是个心思缜密的人。解答：一般情况下，如果第八个电话亭不需要维修的话，主管会说前面七个（或六个）中的五个需要维修。新来的维修工负责维修某地段内电话亭的电话机。在他的职责范围内，共有15个电话亭。主管告诉他，前八个电话亭中有五个都需要修理，并让他先试修其中的一个。" };
    String healthResults[] = {
            "A、健忘指数30%\n　　亲的偶尔健忘对于你来说并无太多害处。你其实非常细心，别人的拜托你的事情你总会记得特别清楚，但是唯独自己的事情却丢三落四。可以说你是个先人后己的模范。在这个大多数人以自我为中心为首位的时代，亲还能保持如此高尚的品质，真的难能可贵。",
            "B、健忘指数5%\n亲的记性其实特别好，什么事情都计划打理的井井有条。唯独一点是你太过认真，有时候会出现焦虑的情况。你一着急就会突然大脑空白，容易忘记自己刚才要做什么事情。还好亲的心态特别好，让你慌张的事情还是比较少的。建议亲不要给自己太大压力，适当放松，这样会对你的健忘有益处，也能缓解情绪。",
            "C、健忘指数60%\n亲就是贵人多忘事的代表人物。你有些丢三落四，经常容易出现找不到钥匙，手机之类的事情，还容易将别人的人名搞混。有时候这种情况比较尴尬，因为突然想不起一些重要的事物，亲会特别慌张，健忘有时候会影响你的正常生活。建议亲平时准备一个记事本，这样有助于帮助记忆而且养成思维习惯，对你的健忘是有益的。",
            "D、健忘指数20%\n亲并不是健忘，而是将一些不愉快强制淡忘。亲是极其大智若愚的人，你非常洒脱，但是实则相当重感情。因为以前的一些朋友做了背叛出卖你的事情，所以你对事非常谨慎。可以说你只是假装忘记一些人事物，但是那些不愉快带给你的伤害你会深深记在脑海里。建议亲多散心，不要将心事憋在心里，找家人适当倾诉。"

    };
    String timeResults[] = {
            "1、从你的选择分析：认为40分钟以上才会爆炸的人，你是属于大器晚成型。虽然在年轻的时候你也有发挥过你的才能，但，那只是你真正才能的一半而已，并没有完全发挥出来。你需要十年以上的时间，才能才会出现。把年轻时所得来的经验累积起来，将是你日後一笔庞大的财产。建议你有机会多看看书，多和人接触、交往，将会无往不利！",
            "40分之间会爆炸的人，你需要一点时间，才能才会出现。从现在开始算起约十年后，就是你最有希望的时期。而且在这期间你会经历一次很大的转变，多多拓展你的人脉将会对你有所帮助。",
            "25分之间会爆炸的人，你的潜在才能将在不久的将来（三到七年之间）会出现。你要一直持续对你有兴趣的事情，总有一天，你就会比别人更上一层楼。所以若是现在还没有成功，请不要气馁，继续努力就对啦！",
            "4、从你的选择分析：认为10分钟之内会爆炸的人，你的才能在三年之内将会出现。而且是在你完全没有心理准备的情况下突然出现的。你不妨试着挑战看看，认为搞不好你也能做得到的事，事情的结果将会令人满意得吓一跳！" };
    String itemResults[] = {
            "1. 选“面纸”\n　　选这个答案的人，你的反应力算是差强人意，但是由于你是个十分注重国民礼仪的人，所以你的观察力算不错，能由对方的一点小动作 ，推出他人的企图及动机。",
            "2. 选“化妆品”\n选这个答案的人，由于你的观察力十分敏锐，猜测事情通常八九不离十，然而你的缺点是太爱探测他的人隐私，真正该关心的事物反而不去在意，这可是会使你在做事时，放错了重点喔。",
            "3. 选“钱包”\n一群人一起出去玩时，最能发挥你的敏锐观察力了，因为你很怕大家都有不付账，于是乎你会一直注意他人有没有掏钱的动作，若没人付账的意思，上厕所和先去打个电话，就是你标准逃避藉口。",
            "4. 选“小镜子”\n你很注意表面工夫，在乎出席场合的自己的外表得不得体，所以你对他人的观察能力很差，对事物的反映力更是差得无人可及，你这种人最容易吃亏上当。" };
    String purchaseResults[] = {
            "A：由你的选择看：\n　　你容易被喜欢冲昏了头，而毫不考虑的买下来；如果因为嫌贵而放弃，事后可能会念念不忘好些日子。展现巨蟹座、天蝎座和双鱼座的不舍。",
            "B：由你的选择看：\n你只要口袋现金足够或身上带着信用卡，一见到喜爱之物，可能会莫名其妙浮现冲动的购买欲。展现白羊座、狮子座和射手座的迅速。",
            "C：由你的选择看：\n你如果价格合理，再加上正好想到这样物品可以拿来作什么用途的话，会乾脆买下车。展现双子座、天秤座和宝瓶座的盘算。",
            "D：由你的选择看：\n你购物之前总会稍微犹豫一下；讲究物品的实用性，不会冲动去买些用途少的物品。展现金牛座、处女座和摩羯座的慎思。" };
    String iqResults[] = {
            "A、聪明程度20分\n　　亲就像孩子一样天真，在社会上混是吃不开的。你总是用学校中学习的死知识去生搬硬套社会上遇到的种种问题，这是行不通的。你甚至遇到疑惑，还要依靠别人的帮助才能解决，比如求助父母亲朋好友。虽然大家都会耐心帮助你，但是你的智商在别人看来真的不高，而且没有人说你聪明。大家对你的评价是幼稚木讷。",
            "B、聪明程度50分\n亲总是认为自己智商非常高，或许是曾经IQ测试高得分让自己翘了辫子。其实，说起聪明，亲只是小聪明。你的生活阅历处事水准还远远不够。但是你总认为自己很优秀，孤芳自赏。你周围的朋友其实都有些看不惯你，因为你只把小聪明用在对熟人的算计上。与其说小聪明，不如说亲是有些别人能够识破的小精明而已。",
            "C、聪明程度99分\n可能亲小时候的学习成绩并不理想，不是老师眼中的乖孩子好学生。但是亲长大之后步入社会，身经百战，情商智商都得到了非常大的锻炼与提高，没有人再敢说你是个笨孩子。你非常老练成熟，你的处事风度水准比同龄人高出许多，就连你的上司长辈以及朋友都对你赞不绝口，认识这么聪明的你，是他们的福气。",
            "D、聪明程度80分\n虽然没有99分那么高，但是亲已经算是一位大师级别的聪明人物了。你是很多朋友的主心骨，唯独缺少斩钉截铁的干练，做事容易拖泥带水效率不高。虽然你很聪明，善于融会贯通，但是还是离满分有一定的差距。因为你有一些骄傲，认为别人都没有你聪明，如果亲能再谦虚一些，或许就真是聪明百分了。" };
    String humorResults[] = {
            "选择A：你的突发奇想常常让人会心一笑，或许你不是刻意的搞笑，但是却反而“笑”果十足。你的外表看起来严肃，其实具有另类幽默的实力，这一点可能连你自己都不知道，所以当你一不小心显露出自我本性的时候，也会被自己的表现吓一跳。",
            "　　选择B：你根本就是一个装笑的高手，也不知道你的逻辑到底是怎么培养的，无论在什么状况下，你都能跟别人想的不一样，而且从你嘴里说出来的话，就是有“怪异”之处，也不能说你说得不对，不过就是会让人有听不懂，是一种很难解释的奇特感觉。",
            "　　选择C：正经八百和装疯卖傻是天平的两端，等于是活在两个不同的世界里，而你呢，就是前者的典型人物，想要和装笑扯上一点关系都不太可能。你的言行举止和观念一直在正常标准值的范围内，不会有出捶的状况发生，但也显得有点无趣。",
            "　　选择D：你在办正事的时候，绝对是不苟言笑的人，但是一回到日常生活里，你却可以马上变成一个搞笑天才。你的微笑带有一点假装的成分，但是还好你的演技不错，大家宁可享受你带来的趣味，也不愿意拆穿事情的真相。" };
    String businessResults[] = {
            "A、你有点小聪明喔，脑筋较灵光。在日常生活中时常体现出精明的特点，颇具精打细算的能力，总体来说，如果经商的话，你会能赚到一些小钱财，但对大的商机的处理略嫌不足，企业长期经营获利还是需要更灵活的经营想法。",
            "B、你是个老实本分的人，考虑事情通常以最简单、最直接的角度入手，脑筋不能多转一圈，如果你要经商的话，可能会弄不清楚商场险恶，可能会错过许多机会。所以，建议你好好考虑清楚吧！",
            "C、Play巫师不知道你是如何换到第六瓶啤酒的，如果不是你计算错误的话，那么就是你太不老实了，若你自行创业的话，大家可得担心你会不会成为掏空公司资产、债留台湾的经济犯。",
            "D、恭喜你！你是很适合经商的人，不仅懂得善加运用自己手中的资源，甚至知道如何能最精简的筹码，向外界借取最大的力量，若你真得最好了创业的准备，那就去做吧。" };
    /**
     * Bound to the back image in initViews; finish() closes this activity.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * 组织结果
     */
    private void showResultForKey() {
        // getStringExtra returns null when no "str" extra was supplied, and that null then throws
        // at the first equals call below.
        resultKey = getIntent().getStringExtra("str");//这里决定你的结果
        // Writes the received key to standard output, which Android routes to logcat, so the exact
        // string can be compared with the labels.
        System.out.println("~~~~~~~~~ceshi" + resultKey);
        // Branches are tested top to bottom and the first exact match wins, so a new label equal
        // to an earlier one would leave its own branch unreachable.
        try {
            // Example: with a key starting "【C】", the tests against indexes 0 and 1 fail, the
            // third matches, and resultTexts[2] is shown.
            if (resultKey.equals(resultSummaries[0])) {
                contentView.setText(resultTexts[0]);
            } else if (resultKey.equals(resultSummaries[1])) {
                contentView.setText(resultTexts[1]);
            } else if (resultKey.equals(resultSummaries[2])) {
                contentView.setText(resultTexts[2]);
            } else if (resultKey.equals(resultSummaries[3])) {
                contentView.setText(resultTexts[3]);
            } else if (resultKey.equals(numberedLabels[0])) {
                contentView.setText(answerTexts[0]);
            } else if (resultKey.equals(numberedLabels[1])) {
                contentView.setText(answerTexts[1]);
            } else if (resultKey.equals(numberedLabels[2])) {
                contentView.setText(answerTexts[2]);
            } else if (resultKey.equals(numberedLabels[3])) {
                contentView.setText(answerTexts[3]);
            } else if (resultKey.equals(numberedLabels[4])) {
                contentView.setText(answerTexts[4]);
            } else if (resultKey.equals(styleLabels[0])) {
                contentView.setText(healthResults[0]);
            } else if (resultKey.equals(styleLabels[1])) {
                contentView.setText(healthResults[1]);
            } else if (resultKey.equals(styleLabels[2])) {
                contentView.setText(healthResults[2]);
            } else if (resultKey.equals(styleLabels[3])) {
                contentView.setText(healthResults[3]);
            } else if (resultKey.equals(timeRanges[0])) {
                contentView.setText(timeResults[0]);
            } else if (resultKey.equals(timeRanges[1])) {
                contentView.setText(timeResults[1]);
            } else if (resultKey.equals(timeRanges[2])) {
                contentView.setText(timeResults[2]);
            } else if (resultKey.equals(timeRanges[3])) {
                contentView.setText(timeResults[3]);
            } else if (resultKey.equals(itemChoices[0])) {
                contentView.setText(itemResults[0]);
            } else if (resultKey.equals(itemChoices[1])) {
                contentView.setText(itemResults[1]);
            } else if (resultKey.equals(itemChoices[2])) {
                contentView.setText(itemResults[2]);
            } else if (resultKey.equals(itemChoices[3])) {
                contentView.setText(itemResults[3]);
            } else if (resultKey.equals(statementChoices[0])) {
                contentView.setText(purchaseResults[0]);
            } else if (resultKey.equals(statementChoices[1])) {
                contentView.setText(purchaseResults[1]);
            } else if (resultKey.equals(statementChoices[2])) {
                contentView.setText(purchaseResults[2]);
            } else if (resultKey.equals(statementChoices[3])) {
                contentView.setText(purchaseResults[3]);
            } else if (resultKey.equals(eggChoices[0])) {
                contentView.setText(iqResults[0]);
            } else if (resultKey.equals(eggChoices[1])) {
                contentView.setText(iqResults[1]);
            } else if (resultKey.equals(eggChoices[2])) {
                contentView.setText(iqResults[2]);
            } else if (resultKey.equals(eggChoices[3])) {
                contentView.setText(iqResults[3]);
            } else if (resultKey.equals(colorChoices[0])) {
                contentView.setText(humorResults[0]);
            } else if (resultKey.equals(colorChoices[1])) {
                contentView.setText(humorResults[1]);
            } else if (resultKey.equals(colorChoices[2])) {
                contentView.setText(humorResults[2]);
            } else if (resultKey.equals(colorChoices[3])) {
                contentView.setText(humorResults[3]);
            } else if (resultKey.equals(bottleChoices[0])) {
                contentView.setText(businessResults[0]);
            } else if (resultKey.equals(bottleChoices[1])) {
                contentView.setText(businessResults[1]);
            } else if (resultKey.equals(bottleChoices[2])) {
                contentView.setText(businessResults[2]);
            } else if (resultKey.equals(bottleChoices[3])) {
                contentView.setText(businessResults[3]);
            } else {
                contentView.setText("没找到");
            }
        } catch (Exception e) {
            contentView.setText("没找到");

        }

    }

    /**
     * Must run after setContentView, because findViewById searches the inflated ceshi_result
     * layout. contentView is assigned before showResultForKey because that method writes to it on
     * every path.
     */
    private void initViews() {
        findViewById(R.id.backImg).setOnClickListener(backClickListener);
        contentView = findViewById(R.id.contentText);
        showResultForKey();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ceshi_result);
        initViews();
    }

}
