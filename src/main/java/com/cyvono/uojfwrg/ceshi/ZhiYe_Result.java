/*
 * Shows the answer to one of twelve personality quizzes on a single screen. The launching intent
 * passes the text of the option the user chose, under the key "str". On creation the activity
 * inflates its layout, wires a back button that closes the screen, and looks the string up. The
 * lookup walks the twelve option arrays in order using exact string equality. It then puts the
 * result text at the same index of the matching group's parallel result array into a text view, or
 * a not-found message when nothing matches.
 */
package com.cyvono.uojfwrg.ceshi;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvino.BaseActivity;
import com.cyvono.uojfwrg.R;

/**
 * Instance fields hold the lookup tables. Each groupNOptions array is paired with the resultNTexts
 * array of the same number. The two must keep the same length and order, because showResult maps
 * option index i straight to result index i.
 */
public class ZhiYe_Result extends BaseActivity {

    /**
     * Assigned in bindViews from R.id.contentText and null until then, so showResult must not run
     * before that assignment.
     */
    private TextView contentTextView;

    // 问题
    String[] questionTitles =
            {
                    "别人喜欢你的为人处事方法吗？",//1
                    "测你的职场贵人会是谁？",//2
                    "工作中做这些你就是在招人厌",//3
                    "你的事业前景怎么样",//4
                    "你靠什么吃饭，测试看看",//5
                    "你是工作中的小贱人还是小天使？",//6
                    "你适合做一个领导吗",//7
                    "你在公司混得怎么样，测试下就知道",//8
                    "女强人_爱情还是事业你选择哪种？",//9
                    "上司到底是怎样看你的？",//10
                    "事业的黄金期在什么时候",//11
                    "这些星座和你在职场中永远不会是朋友"//12
            };
    //选项

    String[]	group1Options =	{
            "A、死盯着每个楼层显示灯，准备冲进先开的电梯",
            "B、左顾右盼周围的人",
            "C、猛按升降机按钮",
            "D、低头看着双脚",

    };
    //选项2
    String[]	group2Options =	{
            "A坐在老板办公桌的附近",
            "B坐在靠近大门附近的办公桌",
            "C坐在靠近窗户与角落的办公桌",
            "D坐在靠近影印机附近的办公桌",
            "E坐在靠近会议室附近的办公桌",
    };
    //选项3
    String[]	group3Options =	{
            "A、小说类书籍",
            "B、纸质杂志",
            "C、新闻报纸",
            "D、电子杂志",
    };
    //选项4
    String[]	group4Options =	{
            "A、童话式的糖果屋",
            "B、充满SPA禅风的木屋",
            "C、有牛有羊的牧场",
            "D、人文气息的庙宇",
            "E、豪华独栋的别墅",
    };

    //选项5
    String[]	group5Options =	{
            "1：扮成吸血鬼的样子",
            "2：扮成小丑的样子",
            "3：扮成巫婆的样子",
            "4：扮成超人的样子"
    };
    //选项6
    String[]  group6Options =	{
            "A、苹果",
            "B、榴莲",
            "C、莲雾",
            "D、香蕉",
            "E、鸭梨"
    };
    //选项7
    String[]  group7Options =	{
            "A、两人刚认识时的甜蜜回忆",
            "B、分手时的感觉",
            "C、当初介入你们的第三者",
            "D、有一次出国旅行的经验"

    };
    //选项8
    String[]  group8Options =	{
            "A：蜘蛛",
            "B：毛毛虫",
            "C：蚂蚁",
            "D：蚊子"

    };
    //选项9
    String[]  group9Options =	{
            "A、护照证件不见",
            "B、身上没有一分钱",
            "C、因犯罪嫌疑被拘留",
            "D、遇到坏人"

    };
    //选项10
    String[]  group10Options =	{
            "A、有的喝就喝，没有也就不喝呗。",
            "B、必须喝，我有时候喝汤喝粥胜过吃饭吃菜。",
            "C、不爱喝，宁可喝水。"

    };
    //选项11

    String[]  group11Options =	{
            "A：10分钟之内",
            "B：11分钟到25分钟之间",
            "C：26分钟到40分钟之间",
            "D：40分钟以上"

    };

    //选项12

    String[]  group12Options =	{
            "A、流行的",
            "B、都不是",
            "C、怀旧的",
            "D、古典的"

    };

    /**
     * Texts for the four group1Options, in A to D order. They are shown verbatim, so a leading
     * label such as "A、" is display text and plays no part in matching.
     */
    String	result1Texts[] =	{
            "A、谨慎的你，颇受晚辈、部下的依赖。你对事情请求合理，不会感情用事或冲动行事，但也由于你过于坚持己见，常常令人觉得你太顽固。",
            "B、你是个懂得时时吸取新知识的人，因为你的求知欲强、敏锐度高。然而，你害怕别人过于了解你，所以你总和别人保持着距离，因此你没什么朋友，只有几个深交的朋友，所以陌生人、浅交者，都以为你是个冷漠的人。",
            "C、由于你的幽默感，相信你的人缘不错，而你这类型的人，多能在专业领域有良好的发展。然而你的个性极端，对于你不喜欢的人和物，你常常表现出一副极度冷漠的态度；对于喜欢的，又崇拜到忘我的境界。所以别这么主观，会破坏感情哦！",
            "D、你就像润滑油一般，在团体中是个老好人，和任何人都相处得来，任何事情都逆来顺受。这主要是因为你不擅于表达自己的意见，是个内向、消极的人。所以很多事你都无法依照自己所想的去付诸行动。人不该只为他人活着，试着表达自己的想法吧！",
    };

    /**
     * Texts for the five group2Options. The embedded \n puts the short heading on its own line in
     * the text view.
     */
    String  result2Texts[] =	{
            "A、长辈\n你的贵人会是你的上司，或者是你的长辈，从小你就被寄往予很高的期望，自然你也想全力以赴。但是你的工作环境，人脉也是很重要的因素，所以想要有好的前程，务必要跟自己上级多多交流。",
            "B、客户与朋友\n公司的的同事或者朋友，客户。你是一个机会主义者，所以哪里对你有利，你就会毅然决然的离开，成功的机会也大。但是，也要注意被身边的朋友扯后退。你在职场中的小人是双子座、天蝎座、双鱼座，你总会觉得这些星座的人会出卖你。",
            "C、你自己\n你自己就是自己的贵人，因为你对自己的能力还有才华是非常有自信的。源于接受的教育比较好，自然就产生了与众不同的优越感。但是这种心理会让你变得很固执，过于主观，往往很难听进别人的劝告。你的职场小人是白羊座，水瓶座，摩羯座，他们看你不顺眼，你也懒得理你。",
            "D、未知数\n依据目前的情况看，你的职场贵人还未出现，你只能先靠自己努力。需要注意的是，你是一个缺乏自信的人，依赖性也比较强，而且还爱做白日梦，需要别人给你指明方向。建议你发挥自己的口才与温柔的特质，培养一技之长。你的职场小人是巨蟹座，狮子座，射手座，因为你常常需要帮他们处理额外的工作。",
            "E、身边的同事\n你的工作很容易受自己的情绪影响，一旦要面对业绩的压力，你就会处于十分烦躁的状态，容易产生抑郁的倾向。对于生活，历来你就缺乏热情，总觉得没意思。看待事情的角度往往有些悲观，倘若你继续保持这样的悲观情绪，很容易患上抑郁症。你的职场小人其实就是自己。"
    };

    /**
     * Texts for the four group3Options, kept in the same index order as the options.
     */
    String  result3Texts[] =	{
            "A、在你表现卓越的同时切忌锋芒毕露。在工作中要踏实肯干，不要做办公室的小人。以最佳的方式，获得在职场中的好人缘。锋芒太露，必遭人忌。不要稍有成就便得意忘形，以为自己绝顶聪明，别人算不得什么，这可是聪明太显，殊不知树敌太多，事事必受他人阻挠。",
            "B、懂得说话的艺术极其重要。说话谁都会，但把话说得动听，通过说话给别人留下良好印象，却未必是每个人的专长。老板在公司里是最高的决策者，掌握着生杀予夺的大权，不要代替老板做决定。否则，你显得太自作聪明，不招人恨都难。",
            "C、你在闲暇的时候喜欢议论他人，但是千万要记住，议论也要分场合和对象。在午休时，或是在闲暇的时候与同事聊天，不注意说了关于上司和公司的坏话，说不定就会被谁听了去。结果传到了上司的耳中，上司对你的态度就会有很大的转变。这种事在现实生活中确实不少。这就是人们常说的“祸从口出”",
            "D、办公室里别谈爱情，你可能对这样的论调不予苟同，不过，自从有了共同办公的场所，不同性别的男女共处一室一起工作以来，彼此互相仰慕的办公室恋情便举不胜数。即便公司没有规定不能发生办公室恋情，你跟同事恋爱，秀恩爱，简直就是在招单身同事的怨恨啊。",

    };

    /**
     * Texts for the five group4Options. The "选A的人" style prefix is display text only.
     */
    String  result4Texts[] =	{
            "选A的人：你未必不切实际，但你有时会有逃脱现实的渴望，与其说你期待在事业上有所成就，不如说你更希望有一个人，能成全你、了解你。",
            "选B的人：你对物质的享受其实并不那么留恋，物质不过是你实现心灵的用具罢了！你在事业上对自己会有做什么就做到的期许。",
            "选C的人：你是一个能够同时兼顾事业的理想，与家庭幸福美满的人，对你而言，事业与家庭有一项不完满，都是莫大的缺憾。",
            "选D的人：人你的事业将不会循着前人铺好的规则走，你的内在风格独特，在事业上将有一番不同于社会现状的作为。",
            "选E的人：你对事业有一番期许，理想高远，希望自己能达到一定的社会地位，另外你也希望自己的经济能力能够同样高人一等。",

    };

    /**
     * Texts for the four group5Options, whose keys use the digits 1 to 4 instead of letters. The
     * option quoted inside each text is never compared against anything.
     */
    String  result5Texts[] =	{
            "1：选“扮成吸血鬼的样子”\n今生你靠体力吃饭。你属于不眠不休型的。通常你都满有理想，可能也是大老板，可是，与其说他是大老板，不如说你比员工还要像员工，当你的公司越大，睡眠时间就越少，大小事情没有一样放的下心，什么都要插手、都要做，真的会让人感受你是个劳工。",
            "2：选“扮成小丑的样子”\n今生你靠嘴巴吃饭，你是很会舌灿莲花，很能讲话，而且你就是一张嘴，可以说笑话。又可以讨论严肃的事情，你本身也很喜欢吸取新知，所以演艺圈很多一线的主持人呢，大部分都是你，一定可以游刃有余！",
            "3：选“扮成巫婆的样子”\n今生你靠脑袋吃饭。你不太喜欢靠嘴巴，因为你其实不是那么爱说话的，或者是说，必须要面对很熟的人。你才能够敞愉快扉，而且对你而言，靠着外表吃饭也会让你感受很不实在。因为你满想要有安全感的，你一定会靠脑袋，并且很多事情都可以在运筹帷幄当中，或者是用权谋就可以生存的很好，一样是用脑袋的！",
            "4：选“扮成超人的样子”\n今生你靠长相吃饭。你的架势很足。到任何地方，即使你的心里、脑袋里是一片空白，但你站出去，就是一副胸有成竹、准备的很充分的样子。很唬人、很有派头，所以，光是外表。你就很像主管了。即使你只是一个小员工。这一点就可以靠外表唬人了，打扮一下，穿起衣服还人模人样、人五人六的。",
    };

    /**
     * Texts for the five group6Options. For example, index 1 here is what appears when option B is
     * chosen.
     */
    String  result6Texts[] =	{
            "A、你不是小贱人，而是小天使。\n你总是带给同事快乐与安全感，大家都非常喜欢和你在一起。因为你能保守秘密而且非常有正义感又善良。你就像莲花一样，出淤泥而不染，在这个复杂的社会依旧洁白无瑕。",
            "B、不得不说你是小贱人最高级的皇后级别。\n你不仅见风使舵城府极深，而且报复嫉妒心特别强。总爱装作一副被伤害的模样，其实是你一直在打压伤害别人。其实每个人心里都清楚，所以大家对你面和心不合，当心哪天翻船。",
            "C、你是大家的清新同事。\n你一点都不具备职场小贱人的性格特色，你做事严谨为人忠诚，大家都相信你的人品，所以都把你当成非常棒的合作伙伴来对待。你没有敌人，而且你会用善良化敌为友。",
            "D、你是职场豆芽菜小贱人。\n你喜欢以柔弱示人来引起大家的同情心，而且你总喜欢为自己说小谎，大家都心知肚明。你总认为自己不被重视，所以想方设法引起大家注意，哪怕闹乌龙。你有点像个小丑。",
            "E、你是一个职场傻白甜。\n大家都拿你当垫脚石出气筒，因为你脾气好，特别能人。每个人都认为你特别好欺负，其实你只是和为贵而已。你这么做只是为了安安稳稳地挣工资。亲，真的好心疼你的善良。",
    };

    /**
     * Texts for the four group7Options. The tab and full-width spaces after the newline are kept,
     * and they indent the body in the view.
     */
    String  result7Texts[] =	{
            "选择A:\n你的领导才能回在小团体内发挥，一旦人变多了、关系变复杂了，你就会撑不住局势，甚至招致民怨，“宁为鸡首、不为牛尾”一个就是说明你的领导力如何的最佳说法了。",
            "选择B:\n\t　　你在团体当中通常是一个帮大家做事情的角色，你的生活哲学是“平生无大志，只求有饭吃”,随遇而安的个性，让你完全没有名利之心，觉得照顾好自己最实在。",
            "选择C:\n\t　　你有领导的才能，可惜却没有领导的气度。想要让一群人对你服从，可不是很有才华就可以的，你必须懂得唯才是用，能屈能伸，善用智谋，如果有勇气和冲劲是不够的。",
            "选择D:\n\t　　你是天生的领导者，有指挥群众的天分和魅力。你并不会刻意表现出自己的野心和企图心，但是大家自然会找你解决问题，喜欢喝你在一起，可能就是你有一股王者的风范吧！",
    };

    /**
     * Texts for the four group8Options, in A to D order.
     */
    String  result8Texts[] =	{
            "选择A：你对现在高不成低不就的地位感到有点不耐，对于别人的升迁，一直有老板怎么不长眼的想法，可是这种不满之心，不会表现在脸上，所以不要怪别人不懂。",
            "选择B：你还属于公司的“纯洁派”。你的个性单纯，单纯到连职场应有的厚黑学都看不透也想不通，简直到了有点“蠢”的地步！用点智慧，要学会听懂“话中话”。",
            "选择C：你这个人并不多话，至少你的生活很正面，很少在人前抱怨，对于工作你有很认命的想法，认为只要努力工作，总有一天会出头的。",
            "选择D：对你而言，和同事去哪吃喝玩乐，要比工作来的重要得多，劝你玩玩是可以的，可是多多少少要自制点，小心老板在注意你哟。",
    };

    /**
     * Texts for the four group9Options, in A to D order.
     */
    String  result9Texts[] =	{
            "A、事业80%,爱情20%、你的事业心很重，为了冲刺光明的前程，可以暂时不顾儿女私情。",
            "B、事业60%,爱情40%、你的另一半如果不是感情用事的人，相信你会是很幸福的一对",
            "C、事业40%,爱情60%、你是个很重感情的人，为了爱情甘心放弃自己辛苦打拼的事业。",
            "D、事业20%,爱情80%、事业心不重，甚至不喜欢工作，所以你会花很多心思在爱情上，但婚后你会发现没钱是一件多么可怕的事。",

    };

    /**
     * Only three texts, matching the three group10Options. Entries B and C begin with full-width
     * spaces, which are displayed as they stand.
     */
    String  result10Texts[] =	{
            "A、“干活不仔细，马马虎虎，但是人还是不错的，特别机灵，会看颜色，这孩子可以再继续培养一下。相处的时间不算太久，但是还是个好苗子”天呐，亲，原来上司真的有在关注你啊，这是好事情可喜可贺，只要再加把劲，一定可以把工作做得更细致更优秀的。",
            "　　B“有你在办公室工作，我放心，哪怕出差外地都觉得你是我的主心骨。有你在我这个上司心里踏实，你能来公司上班，也是我的荣幸。”哇哦，原来亲在上司眼里是这么优秀，你的一举一动看来都逃不过上司的火眼金睛呢。亲，千万不要骄傲，继续努力争取更好的发展空间吧。",
            "　　C、“实在是有些问题，可是这孩子确实在认真工作，就是做不到点上，我也不知道该怎么提点，还怕吓着这孩子。这几个同事需要帮一下这孩子，哎，谁让我舍不得这小家伙呢”亲，上司知道你有在热忱工作哦。不过是不是亲工作中效率准确率还是不够高呢？千万别气馁，相信你在新的一年里一定会有很大进步的。"

    };

    /**
     * Texts for the four group11Options. The first one starts with a tab that shows up as leading
     * whitespace.
     */
    String  result11Texts[] =	{
            "\t选A的人：你的才能在三年之内将会出现。而且是在你完全没有心理准备的情况下突然出现的。你不妨试着挑战，试试做那些你一直认为你做不到的事，事情的结果将会令人满意得吓一跳。",
            "选B的人：你的潜在才能将在不久得将来出现。你要一直持续你有兴趣的事情，总有一天，你会比别人更上一层楼。所以若是现在还没有成功，请不要气馁，继续努力。",
            "选C的人：你需要一点时间，才能才会出现。从现在开始算起约十年后，就是你最有希望的时期。而且在这期间，你会经历一次很大的转变，多多拓展你的人缘，将会对你有所帮助。",
            "选D的人：你属于大器晚成型。你需要十年以上的时间，才能才会出现。把年轻时所得来的经验累积起来，将是你日后一笔庞大的财产。建议你有机会多看看书，多和人接触、交往，将会无往不利。",

    };

    /**
     * Texts for the four group12Options, in A to D order.
     */
    String  result12Texts[] =	{
            "A、你和天蝎如果同在一个职场的话，那简直就没有办法工作了。你看重的是业绩和经济效益。你的算盘打得很精明，不赚钱的事情根本就不会提起你的兴趣。而天蝎又只想在数据上和虚无的统计表中看到工作业绩的提升。",
            "B、你对待工作的态度非常认真。工作起来的你严肃而苛刻。你只想把工作做到最好，做到最完满。因为你对工作过度地苛求尽善尽美，因此若你在职场中遇到了凡事都只追求感觉的双子就会很容易抓狂。",
            "C、你和摩羯对到工作都很有冲劲。摩羯的坚持精神和你的肯打拼精神似乎搭配起来会是职场的完美搭档。其实不然，这两人在职场里碰到的话绝对会是死对头。对待工作你非常努力，你会为自己打气加油，显得很乐观，这本是一件好事，但在摩羯看来你的乐观显得太盲目了。",
            "D、你认定的事情就会大胆去做，因此在职场中你做下的决定，你就会放下包袱和压力，尽心一搏。而天秤怕前怕后，摇摆不定，犹犹豫豫的态度又总会阻止你放胆前进。",

    };


    // 选项组数据 获取
    String selectedOption ;


    /**
     * Resolves the option string from the intent into one result text. The if-else chain checks
     * group 1 through group 12, and inside each group it goes from index 0 upward. The first equal
     * string wins, and later groups are not checked. Matching uses String.equals, so case,
     * full-width punctuation and spacing must agree exactly with the array entries. For example,
     * "A、苹果" matches group6Options[0], while "A苹果" falls through to the else branch.
     */
    private void showResult() {

        // The caller must put the option under the key "str". If the extra is absent,
        // getStringExtra returns null and the first equals call below throws a
        // NullPointerException.
        selectedOption = getIntent().getStringExtra("str");
        // Echoes the received value to standard output with a fixed prefix, so the arriving option
        // can be traced.
        System.out.println("~~~~~~~~~ceshi" +selectedOption);


        // Each branch uses fixed indices. The matched option's position selects the result at the
        // same position. For example, group2Options[3] shows result2Texts[3].
        if (selectedOption.equals(group1Options[0])) {
            contentTextView.setText(result1Texts[0]);
        } else if (selectedOption.equals(group1Options[1])) {
            contentTextView.setText(result1Texts[1]);
        } else if (selectedOption.equals(group1Options[2])) {
            contentTextView.setText(result1Texts[2]);
        } else if (selectedOption.equals(group1Options[3])) {
            contentTextView.setText(result1Texts[3]);
        }

        else if (selectedOption.equals(group2Options[0])) {
            // Group 2 keys have no separator between the letter and the text (for instance
            // "A坐在老板办公桌的附近"), so the sender must omit "、" for these five options.
            contentTextView.setText(result2Texts[0]);
        } else if (selectedOption.equals(group2Options[1])) {
            contentTextView.setText(result2Texts[1]);
        } else if (selectedOption.equals(group2Options[2])) {
            contentTextView.setText(result2Texts[2]);
        } else if (selectedOption.equals(group2Options[3])) {
            contentTextView.setText(result2Texts[3]);
        } else if (selectedOption.equals(group2Options[4])) {
            contentTextView.setText(result2Texts[4]);
        }

        else if (selectedOption.equals(group3Options[0])) {
            contentTextView.setText(result3Texts[0]);
        } else if (selectedOption.equals(group3Options[1])) {
            contentTextView.setText(result3Texts[1]);
        } else if (selectedOption.equals(group3Options[2])) {
            contentTextView.setText(result3Texts[2]);
        } else if (selectedOption.equals(group3Options[3])) {
            contentTextView.setText(result3Texts[3]);
        }

        else if (selectedOption.equals(group4Options[0])) {
            contentTextView.setText(result4Texts[0]);
        } else if (selectedOption.equals(group4Options[1])) {
            contentTextView.setText(result4Texts[1]);
        } else if (selectedOption.equals(group4Options[2])) {
            contentTextView.setText(result4Texts[2]);
        } else if (selectedOption.equals(group4Options[3])) {
            contentTextView.setText(result4Texts[3]);
        } else if (selectedOption.equals(group4Options[4])) {
            contentTextView.setText(result4Texts[4]);
        }

        else if (selectedOption.equals(group5Options[0])) {
            // Group 5 keys start with a digit followed by a full-width colon, as in "1：扮成吸血鬼的样子",
            // rather than a letter.
            contentTextView.setText(result5Texts[0]);
        } else if (selectedOption.equals(group5Options[1])) {
            contentTextView.setText(result5Texts[1]);
        } else if (selectedOption.equals(group5Options[2])) {
            contentTextView.setText(result5Texts[2]);
        } else if (selectedOption.equals(group5Options[3])) {
            contentTextView.setText(result5Texts[3]);
        }

        else if (selectedOption.equals(group6Options[0])) {
            contentTextView.setText(result6Texts[0]);
        } else if (selectedOption.equals(group6Options[1])) {
            contentTextView.setText(result6Texts[1]);
        } else if (selectedOption.equals(group6Options[2])) {
            contentTextView.setText(result6Texts[2]);
        } else if (selectedOption.equals(group6Options[3])) {
            contentTextView.setText(result6Texts[3]);
        } else if (selectedOption.equals(group6Options[4])) {
            contentTextView.setText(result6Texts[4]);
        }

        else if (selectedOption.equals(group7Options[0])) {
            contentTextView.setText(result7Texts[0]);
        } else if (selectedOption.equals(group7Options[1])) {
            contentTextView.setText(result7Texts[1]);
        } else if (selectedOption.equals(group7Options[2])) {
            contentTextView.setText(result7Texts[2]);
        } else if (selectedOption.equals(group7Options[3])) {
            contentTextView.setText(result7Texts[3]);
        }


        else if (selectedOption.equals(group8Options[0])) {
            // Group 8 keys, like those of group 11, use a letter followed by a full-width colon
            // "：" instead of "、", and the sent string must use the same character.
            contentTextView.setText(result8Texts[0]);
        } else if (selectedOption.equals(group8Options[1])) {
            contentTextView.setText(result8Texts[1]);
        } else if (selectedOption.equals(group8Options[2])) {
            contentTextView.setText(result8Texts[2]);
        } else if (selectedOption.equals(group8Options[3])) {
            contentTextView.setText(result8Texts[3]);
        }

        else if (selectedOption.equals(group9Options[0])) {
            contentTextView.setText(result9Texts[0]);
        } else if (selectedOption.equals(group9Options[1])) {
            contentTextView.setText(result9Texts[1]);
        } else if (selectedOption.equals(group9Options[2])) {
            contentTextView.setText(result9Texts[2]);
        } else if (selectedOption.equals(group9Options[3])) {
            contentTextView.setText(result9Texts[3]);
        }

        else if (selectedOption.equals(group10Options[0])) {
            // Group 10 stops at index 2 because both of its arrays hold three entries. Adding a
            // fourth option needs a fourth text and a new branch here.
            contentTextView.setText(result10Texts[0]);
        } else if (selectedOption.equals(group10Options[1])) {
            contentTextView.setText(result10Texts[1]);
        } else if (selectedOption.equals(group10Options[2])) {
            contentTextView.setText(result10Texts[2]);
        }

        else if (selectedOption.equals(group11Options[0])) {
            contentTextView.setText(result11Texts[0]);
        } else if (selectedOption.equals(group11Options[1])) {
            contentTextView.setText(result11Texts[1]);
        } else if (selectedOption.equals(group11Options[2])) {
            contentTextView.setText(result11Texts[2]);
        } else if (selectedOption.equals(group11Options[3])) {
            contentTextView.setText(result11Texts[3]);
        }

        else if (selectedOption.equals(group12Options[0])) {
            // Last group. An option added to any array without its own branch here is never
            // matched and lands in the else case.
            contentTextView.setText(result12Texts[0]);
        } else if (selectedOption.equals(group12Options[1])) {
            contentTextView.setText(result12Texts[1]);
        } else if (selectedOption.equals(group12Options[2])) {
            contentTextView.setText(result12Texts[2]);
        } else if (selectedOption.equals(group12Options[3])) {
            contentTextView.setText(result12Texts[3]);
        }

        else {
            // Reached when the extra matches no option, an empty one included.
            contentTextView.setText("没找到");
        }
    }

    /**
     * The order of steps matters. contentTextView must be assigned before showResult runs, or
     * setText would be called on null. The method also has to run after setContentView, since
     * findViewById searches the inflated layout.
     */
    private void bindViews() {
        // backClickListener is set by a field initializer when the activity object is constructed,
        // so it already exists by the time onCreate reaches this line.
        findViewById(R.id.backImg).setOnClickListener(backClickListener);
        contentTextView = findViewById(R.id.contentText);
        showResult();
    }

    /**
     * Lifecycle entry point. It calls super first, then inflates the ceshi_result layout, then
     * calls bindViews, which needs that layout's views to exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ceshi_result);
        bindViews();
    }

   /**
    * Created together with the activity instance and attached only to the back image.
    */
   View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closes this screen and returns to whatever started it. No result is set before
            // finishing.
            finish();
        }
    };
}
