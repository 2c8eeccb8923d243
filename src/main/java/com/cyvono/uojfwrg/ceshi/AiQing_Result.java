/*
 * Shows the interpretation for one quiz answer. The "str" extra carries the exact text of the
 * chosen option. showResult compares it with the option arrays of 32 tests in a fixed,
 * hand-written order, and writes the result at the same index of the matching test's results array
 * into contentText, or a not-found text when nothing matches. onCreate sets the layout, initViews
 * binds the back button and the text view and then calls showResult once. All the lookup data
 * lives in the arrays; no other state carries over between screens.
 */
package com.cyvono.uojfwrg.ceshi;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvino.BaseActivity;
import com.cyvono.uojfwrg.R;

/**
 * Result screen for the love quizzes: takes the option text chosen in AiQing_Content and shows the
 * matching interpretation.
 */
public class AiQing_Result extends BaseActivity {
    /**
     * Set in initViews before showResult runs. Each setText call replaces the whole text, so
     * exactly one result is ever visible.
     */
    private TextView contentView;

    /**
     * Raw value of the "str" extra, compared as exact text against every options array below.
     */
    String selectedAnswer;

    /**
     * One options array per test, in AiQing_Content's test order (0 to 31), each copied word for
     * word from the choice array of the same name there. Every options array runs parallel to the
     * results array after it: the answer at index i shows the result at the same index.
     */
    String[] avoidChoices = {"A、微笑，不回应", "B、借故离开现场", "C、生气说不想答", "D、赶紧岔开话题"};
    /**
     * The avoid test is checked first, so its four options win over any identical text in a later
     * test. Each result starts with its option's label (A to D), which makes a shifted index easy
     * to spot.
     */
    String[] avoidResults = {
            "A、你懂得用沉默化解尴尬，婚后也善于包容和经营，生活质量会稳中有升，日子过得舒心踏实。",
            "B、你习惯回避矛盾，婚后遇到问题容易拖着不解决，只要学会直面沟通，生活质量就能明显提高。",
            "C、你性子直、情绪来得快，婚后容易因小事起争执，多一点耐心，你们的生活会和和美美。",
            "D、你脑筋灵活、会找台阶下，婚后也能把柴米油盐过得有滋有味，生活质量相当不错。"};

    /**
     * Five options, indices 0 to 4. showResult reads fixed indices and never looks at the array's
     * length, so a sixth entry added here would never match unless it gets its own branch.
     */
    String[] sceneChoices = {"A、雨纷纷", "B、雪茫茫", "C、风萧萧", "D、雾蒙蒙", "E、霜层层"};
    /**
     * Trace: "D、雾蒙蒙" fails all four avoid checks, then equals sceneChoices[3], so sceneResults[3]
     * is shown.
     */
    String[] sceneResults = {
            "A、阻挡你姻缘的是过去的旧情，你总在回忆里徘徊，放下过去，新的缘分才会走进来。",
            "B、阻挡你姻缘的是你自己的高标准，适当放宽条件，你会发现良人就在身边。",
            "C、阻挡你姻缘的是忙碌的工作，留一点时间给生活，缘分自然会来。",
            "D、阻挡你姻缘的是家人的意见，勇敢说出自己的想法，好姻缘才不会错过。",
            "E、阻挡你姻缘的是你冷淡的外表，别人觉得你难以接近，多一点笑容，桃花就会主动靠近。"};

    /**
     * Every answer that gets past the earlier tests reads giftChoices[0] to [3]. Shortening this
     * array would throw ArrayIndexOutOfBoundsException for the answers of every later test.
     */
    String[] giftChoices = {"A、旧情人送的廉价戒指", "B、花大价钱收藏的名人字画", "C、好朋友亲手制作的工艺品", "D、和TA的合影"};
    /**
     * A results entry is read only when its option matches, so a missing entry here fails for that
     * one option alone.
     */
    String[] giftResults = {
            "A、你是念旧的人，即使是一场独角戏，你也愿意默默守护那个曾让你心动的旧情人。",
            "B、你重视自己的付出，会为一个值得投入的人守护终生，前提是对方能看见你的真心。",
            "C、你珍惜友情胜过一切，愿意为多年的知己默默守护，哪怕这份感情从未说出口。",
            "D、你把眼前的恋人放在心上最重要的位置，就算只是一场独角戏，你也愿意为TA守护一生。"};

    /**
     * Five options, reached after the 13 avoid, scene and gift comparisons.
     */
    String[] candyChoices = {"A、红白条纹糖", "B、彩色钻石糖", "C、七彩星星糖", "D、白色方糖", "E、橘色圆形糖"};
    /**
     * Trace: "C、七彩星星糖" equals candyChoices[2], so candyResults[2] is shown.
     */
    String[] candyResults = {
            "A、你适合细水长流的恋爱方式，从朋友慢慢发展成恋人，感情会更加稳固。",
            "B、你喜欢轰轰烈烈的浪漫，但热情来得快去得也快，学会经营平淡才能走得长远。",
            "C、你的恋爱方式充满童心和惊喜，适合和同样有趣的人一起把日子过成童话。",
            "D、你在感情里单纯专一，适合真诚直接的恋爱方式，真心就是最好的技巧。",
            "E、你温暖随和，适合在日常相处中培养感情，把陪伴当作表白，对方会慢慢被你打动。"};

    /**
     * Each label is followed by the full-width "、". An answer that uses an ASCII comma or leaves
     * out the label falls through to the not-found text.
     */
    String[] toolChoices = {"A、石头摩擦", "B、酒精", "C、放大镜", "D、汽油"};
    /**
     * Trace: "B、酒精" is toolChoices[1], so toolResults[1] is shown.
     */
    String[] toolResults = {
            "A、恋人最希望你多一点耐心，感情需要慢慢磨合，别总是急着要结果。",
            "B、恋人最希望你多表达爱意，偶尔说几句甜言蜜语，TA会开心很久。",
            "C、恋人最希望你多关注TA的小情绪，细心一点，就能发现TA没说出口的期待。",
            "D、恋人最希望你控制一下脾气，吵架时先冷静下来，感情才能越烧越旺。"};

    /**
     * "D、钻石" here and "C、钻石" in jewelryChoices differ only in their labels. Because whole strings
     * are compared, the labels keep the two tests from matching each other's answers.
     */
    String[] gemChoices = {"A、祖母绿", "B、珍珠", "C、蓝宝石", "D、钻石"};
    /**
     * Four results, aligned with the A to D labels of gemChoices.
     */
    String[] gemResults = {
            "A、成熟稳重、有安全感的异性最容易打动你，你需要一个能依靠的肩膀。",
            "B、温柔体贴、细心照顾你的异性最容易泡到你，一句关心的话就能让你心动。",
            "C、有才华、有思想的异性最容易吸引你，和你聊得来的人会让你不知不觉陷进去。",
            "D、大方浪漫、懂得制造惊喜的异性最容易泡到你，你很难拒绝被认真宠爱的感觉。"};

    /**
     * Five options. "A、黑色" is a different string from skinChoices' "C、黑色" and from paletteChoices'
     * "A、纯黑色", so each reaches only its own test.
     */
    String[] colorChoices = {"A、黑色", "B、红色", "C、绿色", "D、蓝色", "E、紫色"};
    /**
     * colorResults[4] is shown only for "E、紫色", the last index checked for this test.
     */
    String[] colorResults = {
            "A、神秘深沉、话不多却很有主见的男人，最能让你奋不顾身地去爱。",
            "B、热情奔放、敢爱敢恨的男人最能点燃你，你会为他不顾一切。",
            "C、温和踏实、给你安全感的暖男，最能让你放下防备全心投入。",
            "D、理性聪明、有事业心的男人最让你着迷，你愿意陪他一起打拼。",
            "E、浪漫又有艺术气质的男人最能打动你，你会为他的才情奋不顾身。"};

    /**
     * Four options, indices 0 to 3, checked right after the color test.
     */
    String[] keepsakeChoices = {"A、十字绣抱枕", "B、情趣用品", "C、情人宾馆入住卡", "D、情侣项链"};
    /**
     * The order must follow keepsakeChoices, so that "B、情趣用品" at index 1 shows the B text here.
     */
    String[] keepsakeResults = {
            "A、你对感情细心又慎重，需要三到五年的长跑，确认彼此之后才会走进婚姻。",
            "B、你在感情里大胆直接，一年左右的相处就足够让你们决定携手一生。",
            "C、你重视当下的感受，长跑时间说不准，遇到对的人可能闪婚，也可能拖上很多年。",
            "D、你追求稳定的承诺，大约两年的长跑后，你们就会顺理成章地走到一起。"};

    /**
     * Whole sentences are compared, so one extra space or one changed character in the text sent
     * by the quiz makes them miss.
     */
    String[] tripChoices = {"A、搭乘爱之船横渡大西洋", "B、于天际间的热气球上鸟瞰山川丘陵", "C、骑着骆驼横跨沙哈拉大沙漠", "D、寻找仙境似的世外桃花源"};
    /**
     * The percentages are fixed text inside each result; nothing in this class computes them.
     */
    String[] tripResults = {
            "A、跨国情缘指数90%，你浪漫又向往远方，很容易在旅途中遇到异国的心动对象。",
            "B、跨国情缘指数70%，你视野开阔、乐于接受不同文化，跨国恋对你来说并不遥远。",
            "C、跨国情缘指数50%，你喜欢冒险，但在感情上偏爱熟悉的环境，异国恋需要一点勇气。",
            "D、跨国情缘指数20%，你向往安稳宁静的生活，身边熟悉的人才是你最可能的归宿。"};

    /**
     * Five options. "E、无言的结局" at index 4 is the highest index the chain checks for this test.
     */
    String[] breakupChoices = {"A、被长辈棒打鸳鸯", "B、分手后纠缠不休", "C、有第三者插足", "D、因钱财问题分道扬镳", "E、无言的结局"};
    /**
     * Five results, one for each breakupChoices entry, matched by index.
     */
    String[] breakupResults = {
            "A、你对爱情奋不顾身，一旦认定了对方，就算有再多阻力也会坚持到底。",
            "B、你对爱情顺其自然，好聚好散是你的原则，不会勉强一段已经结束的感情。",
            "C、你对爱情投入又专一，爱上了就全心付出，也要求对方同样忠诚。",
            "D、你对爱情比较理想化，愿意为真爱奋不顾身，最怕感情被现实和金钱打败。",
            "E、你对爱情顺其自然却很重视沟通，有话说清楚最重要，冷处理最让你受伤。"};

    /**
     * The commas inside these options are part of the compared text.
     */
    String[] reactionChoices = {"A、无感，只要不被拉住推销就好", "B、通知地铁工作人员处理这些无牌小贩", "C、这女孩太傻了，可以找个有钱的男友", "D、一起卖花赚钱挺甜蜜浪漫的", "E、这男生太潇洒了，是怀才不遇的艺术家吗"};
    /**
     * Trace: "D、一起卖花赚钱挺甜蜜浪漫的" is reactionChoices[3], so reactionResults[3] is shown.
     */
    String[] reactionResults = {
            "A、脱单几率30%，你对身边的事情太冷淡，多一点好奇心和热情，才能抓住末班车。",
            "B、脱单几率20%，你太讲原则，显得不好接近，放松一点，别人才敢向你靠近。",
            "C、脱单几率50%，你现实又清醒，遇到条件合适的人会很快行动，只是要多看看对方的真心。",
            "D、脱单几率90%，你相信爱情、乐观温暖，今年很有希望赶上脱单的末班车。",
            "E、脱单几率70%，你善于发现别人的闪光点，容易被有个性的人吸引，主动一点就能脱单。"};

    /**
     * Four options, indices 0 to 3.
     */
    String[] comicChoices = {"A、全套名家漫画", "B、美丽的珠宝", "C、避邪的戒指", "D、限量版公仔玩偶"};
    /**
     * As with the other results that contain a percentage, the number is part of the fixed string.
     */
    String[] comicResults = {
            "A、少奶奶指数40%，你更享受自己的小世界，比起被人照顾，你更喜欢自由自在的生活。",
            "B、少奶奶指数90%，你天生有贵气，也懂得享受，很有机会过上被宠爱的少奶奶生活。",
            "C、少奶奶指数60%，你重视安稳和平安，婚后生活虽不奢华，却会过得安心舒适。",
            "D、少奶奶指数70%，你可爱又会撒娇，很容易被另一半捧在手心里宠着。"};

    /**
     * All four options end with "。" and use the lower-case "ta". An answer that lacks either does
     * not match.
     */
    String[] selfMockChoices = {"A、暗自开心，觉得摔得非常爽。", "B、虽然自己讨厌ta，但是觉得当众摔一跤肯定非常疼而且丢面子。", "C、默默的看着ta爬起来，然而自己非常冷血的看着ta的身影。", "D、自己竟然笑了出来。"};
    /**
     * Indexed the same way as selfMockChoices: the C option shows selfMockResults[2].
     */
    String[] selfMockResults = {
            "A、你在感情中爱记仇，表面不说，心里却会把对方的过错一件件记下来。",
            "B、你心地善良，阴暗面很少，只是偶尔会因为太心软而委屈自己。",
            "C、你在感情中有冷漠的一面，一旦失望就会彻底抽离，让对方再也找不回你。",
            "D、你的阴暗面是管不住情绪，生气时容易说出伤人的话，事后又会后悔。"};

    /**
     * Four options. The chain reaches them only after 61 earlier comparisons have failed.
     */
    String[] dogChoices = {"A、拿回家收养", "B、没注意到小狗，直接忽略", "C、偶尔过来给小狗喂吃的", "D、送到动物收容所"};
    /**
     * dogResults[1] is shown for "B、没注意到小狗，直接忽略".
     */
    String[] dogResults = {
            "A、你在他心中的地位非常重要，他有责任心，会把你当作要照顾一辈子的人。",
            "B、他的心思常常在别处，你在他心中的位置还不够稳固，需要多一些沟通。",
            "C、他对你有好感也愿意付出，但还没有完全投入，你在他心中重要却不是唯一。",
            "D、他理性又负责，你在他心中很重要，只是他更习惯用行动而不是甜言蜜语来表达。"};

    /**
     * Four options, indices 0 to 3.
     */
    String[] weaponChoices = {"A、大刀", "B、长剑", "C、阔斧", "D、狼牙棒"};
    /**
     * The order must follow weaponChoices, so that "C、阔斧" shows the 95% text at index 2.
     */
    String[] weaponResults = {
            "A、狠心指数80%，你爱恨分明，对背叛者会一刀两断，绝不给第二次机会。",
            "B、狠心指数50%，你表面冷静，会体面地转身离开，但心里会把这份伤害记很久。",
            "C、狠心指数95%，你一旦被背叛就会彻底爆发，让对方为自己的行为付出代价。",
            "D、狠心指数30%，你看起来凶，其实心很软，对方好好道歉你可能就会原谅。"};

    /**
     * Four options. Two mention the left and right sides of the bed; each is still matched only as
     * its complete sentence.
     */
    String[] sleepPositionChoices = {"A、习惯于睡在床左侧的男性", "B、习惯于睡在床右侧的男性", "C、习惯于睡在右侧的女性", "D、习惯于睡在左侧的女性"};
    /**
     * Four results, aligned with the four sleepPositionChoices entries.
     */
    String[] sleepPositionResults = {
            "A、你们是互相扶持型的婚姻，他有担当又体贴，家里大小事都会一起商量。",
            "B、你们是男主外女主内的婚姻，他重视事业，需要你在生活上多一些理解。",
            "C、你们是女强型的婚姻，你是家里的主心骨，另一半愿意听从你的安排。",
            "D、你们是甜蜜依赖型的婚姻，你喜欢被照顾，婚后会是被宠爱的那一方。"};

    /**
     * Five options, indices 0 to 4.
     */
    String[] jewelryChoices = {"A、玛瑙", "B、翡翠", "C、钻石", "D、水晶", "E、珊瑚"};
    /**
     * Trace: "D、水晶" is jewelryChoices[3], so jewelryResults[3] is shown.
     */
    String[] jewelryResults = {
            "A、幸运值70%，你踏实温和，真爱会在平凡的日子里悄悄出现。",
            "B、幸运值80%，你气质沉静，容易遇到稳重可靠的人，真爱会带给你长久的安心。",
            "C、幸运值60%，你对爱情要求很高，真爱需要多一点耐心等待，但值得。",
            "D、幸运值90%，你纯净真诚，好运一直站在你这边，真爱已经离你很近了。",
            "E、幸运值50%，你热情却容易冲动，放慢脚步看清对方，幸运才会留下来。"};

    /**
     * Five options, indices 0 to 4.
     */
    String[] waterSideChoices = {"A、河流旁边", "B、瀑布下的小水塘", "C、火山口", "D、山洞深处", "E、大树底"};
    /**
     * The E result belongs to "E、大树底" at index 4.
     */
    String[] waterSideResults = {
            "A、你们的缘分细水长流，虽然平淡却很长久，会一起走过很多年。",
            "B、你们的缘分来得突然又深刻，像命中注定一样，很难被外界拆散。",
            "C、你们的缘分热烈却不稳定，感情起伏很大，需要双方用心守护。",
            "D、你们的缘分很深却藏得隐秘，需要时间慢慢发现彼此才是对的人。",
            "E、你们的缘分根深蒂固，像大树一样稳稳扎根，是可以相守一生的缘分。"};

    /**
     * Five options, indices 0 to 4.
     */
    String[] animalChoices = {"A、梅花鹿", "B、波斯猫", "C、天鹅", "D、白鹤", "E、孔雀"};
    /**
     * animalResults[2] is shown for "C、天鹅".
     */
    String[] animalResults = {
            "A、你在爱情中单纯温柔，偶尔会因为太在乎对方而放低姿态，要记得先爱自己。",
            "B、你在爱情中优雅高贵，懂得保持距离和神秘感，总让对方主动来追你。",
            "C、你在爱情中高贵专一，有自己的骄傲，绝不会为了爱情丢掉尊严。",
            "D、你在爱情中清高独立，宁可单身也不愿将就，是真正的优雅派。",
            "E、你在爱情中爱表现，为了吸引对方注意有时用力过猛，适当收敛会更有魅力。"};

    /**
     * Five options, indices 0 to 4.
     */
    String[] paletteChoices = {"A、纯黑色", "B、淡蓝色", "C、清新绿", "D、西瓜红", "E、米黄色"};
    /**
     * Trace: "D、西瓜红" is paletteChoices[3], so paletteResults[3] (the 90% text) is shown.
     */
    String[] paletteResults = {
            "A、主动追求的可能性30%，你矜持又爱面子，比起主动出击，更希望对方先开口。",
            "B、主动追求的可能性50%，你理性谨慎，确定对方也有好感之后才会主动迈出一步。",
            "C、主动追求的可能性70%，你心态开放，会用自然的方式慢慢靠近喜欢的人。",
            "D、主动追求的可能性90%，你热情直接，喜欢就会大胆去追，从不让机会溜走。",
            "E、主动追求的可能性40%，你温柔含蓄，会默默对他好，却很少把喜欢说出口。"};

    /**
     * These labels are "1、" to "4、" instead of letters, and the results use the same numbers; the
     * quiz must send the numbered form.
     */
    String[] curseChoices = {"1、一刀刺进王子胸口", "2、诅咒他", "3、不杀他，并祝福他", "4、毒死他"};
    /**
     * curseResults[2] belongs to "3、不杀他，并祝福他".
     */
    String[] curseResults = {
            "1、你行动果断、目标明确，想搞定男票完全没问题，只是手段要温柔一点。",
            "2、你嘴上不饶人，心里却放不下，想搞定男票要先学会好好表达自己的感受。",
            "3、你善良包容，用真心打动对方，不用任何技巧也能把男票稳稳搞定。",
            "4、你心思细腻又有谋略，懂得用小心机让他离不开你，搞定男票十拿九稳。"};

    /**
     * Only three options, so the chain checks just indices 0 to 2 for this test.
     */
    String[] relationChoices = {"A、父母或兄弟姐妹", "B、情人或伴侣", "C、朋友"};
    /**
     * Three results, aligned with the three relationChoices entries.
     */
    String[] relationResults = {
            "A、你最信赖家人，大难来临时你会先回到家人身边，另一半还需要时间走进你的心里。",
            "B、你把爱人放在第一位，你们彼此信任，大难来临时陪在你身边的一定还是他。",
            "C、你重情重义，身边总有朋友支持你，真正陪你渡过难关的也许是一路同行的知己。"};

    /**
     * Three options, indices 0 to 2.
     */
    String[] giftReactionChoices = {"A、觉得没新意，很无奈", "B、无所谓，反正都买了", "C、他送什么我都开心"};
    /**
     * giftReactionResults[2] is shown for "C、他送什么我都开心".
     */
    String[] giftReactionResults = {
            "A、婚后改变你的是生活的琐碎，你会从追求浪漫慢慢变得更懂平凡的可贵。",
            "B、婚后改变你的是责任感，你会从随性洒脱变得更加成熟稳重。",
            "C、婚后改变你的是被爱的安全感，你会变得更加温柔自信，越来越幸福。"};

    /**
     * Matching is equality, not a prefix test, so a longer answer that begins with "C、水" would not
     * reach index 2.
     */
    String[] survivalChoices = {"A、食物", "B、松软的床", "C、水"};
    /**
     * Three results, one for each survivalChoices entry.
     */
    String[] survivalResults = {
            "A、踏实顾家、会照顾人的居家型男生最适合你，和他在一起你会过得安稳满足。",
            "B、温柔体贴、能让你放松的暖男最适合你，他会给你满满的安全感。",
            "C、理性可靠、关键时刻靠得住的男生最适合你，他是你生活中不可缺少的支柱。"};

    /**
     * Four options, indices 0 to 3.
     */
    String[] suspicionChoices = {"A、她可能是个星探想发掘他", "B、可能她的男朋友站在他的背后", "C、可能他掉下了东西", "D、不知她是谁，但一定是个讨厌的女人"};
    /**
     * The D result is shown for "D、不知她是谁，但一定是个讨厌的女人".
     */
    String[] suspicionResults = {
            "A、他有点自恋但积极乐观，婚后会努力让你过上好日子，是个上进的好老公。",
            "B、他谦虚又有自知之明，婚后会踏实顾家，是让人放心的好老公。",
            "C、他细心实在，婚后会把家里照顾得井井有条，是居家型的好老公。",
            "D、他对陌生异性很有防备，婚后会非常忠诚，只是脾气需要你多包容。"};

    /**
     * Four long options with inner commas, all of which are part of the compared text.
     */
    String[] sleepChoices = {"A、去睡觉，凑合着用扇子扇风", "B、暂时不睡，干坐着，电应该很快就会来了吧", "C、去楼下散散步，吹吹风，顺便问物业何时来电", "D、反正太热睡不着，不如去有电有空调还有座位的地方享受凉快"};
    /**
     * The ages are fixed text, chosen only by the matched index.
     */
    String[] sleepResults = {
            "A、你随遇而安，适合在二十五岁左右结婚，早点安定下来会让你更幸福。",
            "B、你习惯等待时机，适合在二十八岁左右结婚，准备充分后再步入婚姻。",
            "C、你理性又会安排，适合在三十岁左右结婚，事业稳定后的婚姻会更踏实。",
            "D、你享受自由、懂得犒劳自己，适合在三十岁以后结婚，晚一点遇到的人会更合适。"};

    /**
     * Four options, indices 0 to 3.
     */
    String[] bikeChoices = {"A、电动脚踏车", "B、变速越野车", "C、轻便型脚踏车", "D、外观很有复古味道的文艺普通自行车"};
    /**
     * bikeResults[3] belongs to the long "D、外观很有复古味道的文艺普通自行车" option.
     */
    String[] bikeResults = {
            "A、你们上演的是都市快节奏爱情戏，来得快、进展快，记得偶尔停下来享受过程。",
            "B、你们上演的是冒险励志爱情戏，一起闯过风风雨雨，感情越挫越坚。",
            "C、你们上演的是清新校园爱情戏，简单甜蜜，没有太多波折。",
            "D、你们上演的是文艺怀旧爱情戏，浪漫含蓄，每个细节都值得回味。"};

    /**
     * Three options, indices 0 to 2.
     */
    String[] skinChoices = {"A、棕色", "B、白色", "C、黑色"};
    /**
     * Trace: "B、白色" is skinChoices[1], so skinResults[1] (the 90% text) is shown.
     */
    String[] skinResults = {
            "A、外貌协会指数50%，你看重外表也看重内涵，顺眼又聊得来才最重要。",
            "B、外貌协会指数90%，你是标准的外貌协会会员，第一眼的好感对你来说非常关键。",
            "C、外貌协会指数20%，你更看重人品和性格，外表对你来说只是加分项。"};

    /**
     * "C、棺材板（台湾小吃）" includes full-width parentheses, and those are compared too.
     */
    String[] foodChoices = {"A、米粉汤", "B、鱿鱼羹", "C、棺材板（台湾小吃）", "D、小笼包", "E、香鸡排"};
    /**
     * Five results, aligned with the five foodChoices entries.
     */
    String[] foodResults = {
            "A、你适合走温馨平淡路线，细水长流的陪伴最能打动你。",
            "B、你适合走幽默欢乐路线，和能逗你笑的人在一起最开心。",
            "C、你适合走个性另类路线，与众不同的相处方式才能让你心动。",
            "D、你适合走精致浪漫路线，用心准备的小惊喜最能让感情升温。",
            "E、你适合走热情直接路线，喜欢就大胆表白，痛快的爱情最适合你。"};

    /**
     * A to C end with "。" and D does not; each must arrive exactly as written here.
     */
    String[] disposalChoices = {"A、从中抽上几只放到办公室花瓶里。", "B、远离它。", "C、全部都带走。", "D、扔到垃圾箱"};
    /**
     * disposalResults[3] is shown only for "D、扔到垃圾箱", with no trailing "。".
     */
    String[] disposalResults = {
            "A、丘比特会在工作中眷顾你，同事或客户中可能就藏着你的缘分。",
            "B、丘比特会在你放下戒心之后眷顾你，别太谨慎，缘分需要你敞开心扉。",
            "C、丘比特最近就会眷顾你，你积极主动，很快就能迎来一段新恋情。",
            "D、丘比特要晚一些才会眷顾你，你现在更专注自己，等心态放松后爱情自然到来。"};

    /**
     * All four options end with "。", which is part of the match.
     */
    String[] workChoices = {"A、趁同事上司不注意，托腮小睡片刻。", "B、用风油精涂抹太阳穴。", "C、和同事聊天转移注意力。", "D、在条件允许的情况下，上网听歌玩手机。"};
    /**
     * Four results, aligned with the four workChoices entries.
     */
    String[] workResults = {
            "A、你会和一个包容你小缺点的人共度余生，他会默默照顾你的生活。",
            "B、你会和一个同样努力上进的人共度余生，你们会一起打拼未来。",
            "C、你会和一个能聊得来的知己共度余生，他可能就在你身边的朋友圈里。",
            "D、你会和一个兴趣相投、懂得享受生活的人共度余生，日子过得轻松有趣。"};

    /**
     * Labels are "（1）" to "（5）" with full-width parentheses; ASCII "(1)" would not match. This is
     * the last test checked, after 130 earlier comparisons.
     */
    String[] cupGripChoices = {"（1）三只手指握住把手", "（2）一手哪着杯子，一手托着盘子", "（3）两只手指握住把手，小指张开", "（4）整个手掌握住杯身", "（5）两只手指握住把手另两只手指展开扶住杯身"};
    /**
     * After cupGripChoices[4], an answer that matched none of the 135 options goes to the
     * fallback.
     */
    String[] cupGripResults = {
            "（1）你的恋爱观务实稳重，重视责任和承诺，不轻易开始也不轻易放弃。",
            "（2）你的恋爱观传统细腻，喜欢照顾对方，也希望被对方好好珍惜。",
            "（3）你的恋爱观浪漫又讲究品味，追求有情调的爱情，对另一半要求较高。",
            "（4）你的恋爱观直接热烈，爱就全心投入，也需要对方同样坦率地回应。",
            "（5）你的恋爱观谨慎周全，会先观察再投入，一旦确定就会非常专一。"};

    /**
     * Created with the activity and attached to backImg in initViews.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closes the result screen, which returns to the activity underneath it.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which looks up its views.
        setContentView(R.layout.ceshi_result);
        // initViews also shows the result, so the text is already set when onCreate returns.
        initViews();
    }

    private void initViews() {
        // The back button is the only interactive view on this screen.
        findViewById(R.id.backImg).setOnClickListener(backClickListener);
        contentView = findViewById(R.id.contentText);
        // Runs after contentView is assigned, since showResult writes into it.
        showResult();
    }

    private void showResult() {
        // getStringExtra returns null when "str" is absent, and the equals calls below need a
        // non-null value, so callers must always supply it.
        selectedAnswer = getIntent().getStringExtra("str");
        // Prints the received answer to standard output after a marker, so the text that arrived
        // can be traced.
        System.out.println("~~~~~~~~~ceshi" + selectedAnswer);
        // Exact string equality on the full option text, prefix ("A、", "1、", "（1）") and
        // punctuation included. The first match wins.
        if (selectedAnswer.equals(avoidChoices[0]))
            contentView.setText(avoidResults[0]);
        else if (selectedAnswer.equals(avoidChoices[1]))
            contentView.setText(avoidResults[1]);
        else if (selectedAnswer.equals(avoidChoices[2]))
            contentView.setText(avoidResults[2]);
        else if (selectedAnswer.equals(avoidChoices[3]))
            contentView.setText(avoidResults[3]);
        else if (selectedAnswer.equals(sceneChoices[0]))
            contentView.setText(sceneResults[0]);
        else if (selectedAnswer.equals(sceneChoices[1]))
            contentView.setText(sceneResults[1]);
        else if (selectedAnswer.equals(sceneChoices[2]))
            contentView.setText(sceneResults[2]);
        else if (selectedAnswer.equals(sceneChoices[3]))
            contentView.setText(sceneResults[3]);
        else if (selectedAnswer.equals(sceneChoices[4]))
            contentView.setText(sceneResults[4]);
        else if (selectedAnswer.equals(giftChoices[0]))
            contentView.setText(giftResults[0]);
        else if (selectedAnswer.equals(giftChoices[1]))
            contentView.setText(giftResults[1]);
        else if (selectedAnswer.equals(giftChoices[2]))
            contentView.setText(giftResults[2]);
        else if (selectedAnswer.equals(giftChoices[3]))
            contentView.setText(giftResults[3]);
        else if (selectedAnswer.equals(candyChoices[0]))
            contentView.setText(candyResults[0]);
        else if (selectedAnswer.equals(candyChoices[1]))
            contentView.setText(candyResults[1]);
        else if (selectedAnswer.equals(candyChoices[2]))
            contentView.setText(candyResults[2]);
        else if (selectedAnswer.equals(candyChoices[3]))
            contentView.setText(candyResults[3]);
        else if (selectedAnswer.equals(candyChoices[4]))
            contentView.setText(candyResults[4]);
        else if (selectedAnswer.equals(toolChoices[0]))
            contentView.setText(toolResults[0]);
        else if (selectedAnswer.equals(toolChoices[1]))
            contentView.setText(toolResults[1]);
        else if (selectedAnswer.equals(toolChoices[2]))
            contentView.setText(toolResults[2]);
        else if (selectedAnswer.equals(toolChoices[3]))
            contentView.setText(toolResults[3]);
        else if (selectedAnswer.equals(gemChoices[0]))
            contentView.setText(gemResults[0]);
        else if (selectedAnswer.equals(gemChoices[1]))
            contentView.setText(gemResults[1]);
        else if (selectedAnswer.equals(gemChoices[2]))
            contentView.setText(gemResults[2]);
        else if (selectedAnswer.equals(gemChoices[3]))
            contentView.setText(gemResults[3]);
        else if (selectedAnswer.equals(colorChoices[0]))
            contentView.setText(colorResults[0]);
        else if (selectedAnswer.equals(colorChoices[1]))
            contentView.setText(colorResults[1]);
        else if (selectedAnswer.equals(colorChoices[2]))
            contentView.setText(colorResults[2]);
        else if (selectedAnswer.equals(colorChoices[3]))
            contentView.setText(colorResults[3]);
        else if (selectedAnswer.equals(colorChoices[4]))
            contentView.setText(colorResults[4]);
        else if (selectedAnswer.equals(keepsakeChoices[0]))
            contentView.setText(keepsakeResults[0]);
        else if (selectedAnswer.equals(keepsakeChoices[1]))
            contentView.setText(keepsakeResults[1]);
        else if (selectedAnswer.equals(keepsakeChoices[2]))
            contentView.setText(keepsakeResults[2]);
        else if (selectedAnswer.equals(keepsakeChoices[3]))
            contentView.setText(keepsakeResults[3]);
        else if (selectedAnswer.equals(tripChoices[0]))
            contentView.setText(tripResults[0]);
        else if (selectedAnswer.equals(tripChoices[1]))
            contentView.setText(tripResults[1]);
        else if (selectedAnswer.equals(tripChoices[2]))
            contentView.setText(tripResults[2]);
        else if (selectedAnswer.equals(tripChoices[3]))
            contentView.setText(tripResults[3]);
        else if (selectedAnswer.equals(breakupChoices[0]))
            contentView.setText(breakupResults[0]);
        else if (selectedAnswer.equals(breakupChoices[1]))
            contentView.setText(breakupResults[1]);
        else if (selectedAnswer.equals(breakupChoices[2]))
            contentView.setText(breakupResults[2]);
        else if (selectedAnswer.equals(breakupChoices[3]))
            contentView.setText(breakupResults[3]);
        else if (selectedAnswer.equals(breakupChoices[4]))
            contentView.setText(breakupResults[4]);
        else if (selectedAnswer.equals(reactionChoices[0]))
            contentView.setText(reactionResults[0]);
        else if (selectedAnswer.equals(reactionChoices[1]))
            contentView.setText(reactionResults[1]);
        else if (selectedAnswer.equals(reactionChoices[2]))
            contentView.setText(reactionResults[2]);
        else if (selectedAnswer.equals(reactionChoices[3]))
            contentView.setText(reactionResults[3]);
        else if (selectedAnswer.equals(reactionChoices[4]))
            contentView.setText(reactionResults[4]);
        else if (selectedAnswer.equals(comicChoices[0]))
            contentView.setText(comicResults[0]);
        else if (selectedAnswer.equals(comicChoices[1]))
            contentView.setText(comicResults[1]);
        else if (selectedAnswer.equals(comicChoices[2]))
            contentView.setText(comicResults[2]);
        else if (selectedAnswer.equals(comicChoices[3]))
            contentView.setText(comicResults[3]);
        else if (selectedAnswer.equals(selfMockChoices[0]))
            contentView.setText(selfMockResults[0]);
        else if (selectedAnswer.equals(selfMockChoices[1]))
            contentView.setText(selfMockResults[1]);
        else if (selectedAnswer.equals(selfMockChoices[2]))
            contentView.setText(selfMockResults[2]);
        else if (selectedAnswer.equals(selfMockChoices[3]))
            contentView.setText(selfMockResults[3]);
        else if (selectedAnswer.equals(dogChoices[0]))
            contentView.setText(dogResults[0]);
        else if (selectedAnswer.equals(dogChoices[1]))
            contentView.setText(dogResults[1]);
        else if (selectedAnswer.equals(dogChoices[2]))
            contentView.setText(dogResults[2]);
        else if (selectedAnswer.equals(dogChoices[3]))
            contentView.setText(dogResults[3]);
        else if (selectedAnswer.equals(weaponChoices[0]))
            contentView.setText(weaponResults[0]);
        else if (selectedAnswer.equals(weaponChoices[1]))
            contentView.setText(weaponResults[1]);
        else if (selectedAnswer.equals(weaponChoices[2]))
            contentView.setText(weaponResults[2]);
        else if (selectedAnswer.equals(weaponChoices[3]))
            contentView.setText(weaponResults[3]);
        else if (selectedAnswer.equals(sleepPositionChoices[0]))
            contentView.setText(sleepPositionResults[0]);
        else if (selectedAnswer.equals(sleepPositionChoices[1]))
            contentView.setText(sleepPositionResults[1]);
        else if (selectedAnswer.equals(sleepPositionChoices[2]))
            contentView.setText(sleepPositionResults[2]);
        else if (selectedAnswer.equals(sleepPositionChoices[3]))
            contentView.setText(sleepPositionResults[3]);
        else if (selectedAnswer.equals(jewelryChoices[0]))
            contentView.setText(jewelryResults[0]);
        else if (selectedAnswer.equals(jewelryChoices[1]))
            contentView.setText(jewelryResults[1]);
        else if (selectedAnswer.equals(jewelryChoices[2]))
            contentView.setText(jewelryResults[2]);
        else if (selectedAnswer.equals(jewelryChoices[3]))
            contentView.setText(jewelryResults[3]);
        else if (selectedAnswer.equals(jewelryChoices[4]))
            contentView.setText(jewelryResults[4]);
        else if (selectedAnswer.equals(waterSideChoices[0]))
            contentView.setText(waterSideResults[0]);
        else if (selectedAnswer.equals(waterSideChoices[1]))
            contentView.setText(waterSideResults[1]);
        else if (selectedAnswer.equals(waterSideChoices[2]))
            contentView.setText(waterSideResults[2]);
        else if (selectedAnswer.equals(waterSideChoices[3]))
            contentView.setText(waterSideResults[3]);
        else if (selectedAnswer.equals(waterSideChoices[4]))
            contentView.setText(waterSideResults[4]);
        else if (selectedAnswer.equals(animalChoices[0]))
            contentView.setText(animalResults[0]);
        else if (selectedAnswer.equals(animalChoices[1]))
            contentView.setText(animalResults[1]);
        else if (selectedAnswer.equals(animalChoices[2]))
            contentView.setText(animalResults[2]);
        else if (selectedAnswer.equals(animalChoices[3]))
            contentView.setText(animalResults[3]);
        else if (selectedAnswer.equals(animalChoices[4]))
            contentView.setText(animalResults[4]);
        else if (selectedAnswer.equals(paletteChoices[0]))
            contentView.setText(paletteResults[0]);
        else if (selectedAnswer.equals(paletteChoices[1]))
            contentView.setText(paletteResults[1]);
        else if (selectedAnswer.equals(paletteChoices[2]))
            contentView.setText(paletteResults[2]);
        else if (selectedAnswer.equals(paletteChoices[3]))
            contentView.setText(paletteResults[3]);
        else if (selectedAnswer.equals(paletteChoices[4]))
            contentView.setText(paletteResults[4]);
        else if (selectedAnswer.equals(curseChoices[0]))
            contentView.setText(curseResults[0]);
        else if (selectedAnswer.equals(curseChoices[1]))
            contentView.setText(curseResults[1]);
        else if (selectedAnswer.equals(curseChoices[2]))
            contentView.setText(curseResults[2]);
        else if (selectedAnswer.equals(curseChoices[3]))
            contentView.setText(curseResults[3]);
        else if (selectedAnswer.equals(relationChoices[0]))
            contentView.setText(relationResults[0]);
        else if (selectedAnswer.equals(relationChoices[1]))
            contentView.setText(relationResults[1]);
        else if (selectedAnswer.equals(relationChoices[2]))
            contentView.setText(relationResults[2]);
        else if (selectedAnswer.equals(giftReactionChoices[0]))
            contentView.setText(giftReactionResults[0]);
        else if (selectedAnswer.equals(giftReactionChoices[1]))
            contentView.setText(giftReactionResults[1]);
        else if (selectedAnswer.equals(giftReactionChoices[2]))
            contentView.setText(giftReactionResults[2]);
        else if (selectedAnswer.equals(survivalChoices[0]))
            contentView.setText(survivalResults[0]);
        else if (selectedAnswer.equals(survivalChoices[1]))
            contentView.setText(survivalResults[1]);
        else if (selectedAnswer.equals(survivalChoices[2]))
            contentView.setText(survivalResults[2]);
        else if (selectedAnswer.equals(suspicionChoices[0]))
            contentView.setText(suspicionResults[0]);
        else if (selectedAnswer.equals(suspicionChoices[1]))
            contentView.setText(suspicionResults[1]);
        else if (selectedAnswer.equals(suspicionChoices[2]))
            contentView.setText(suspicionResults[2]);
        else if (selectedAnswer.equals(suspicionChoices[3]))
            contentView.setText(suspicionResults[3]);
        else if (selectedAnswer.equals(sleepChoices[0]))
            contentView.setText(sleepResults[0]);
        else if (selectedAnswer.equals(sleepChoices[1]))
            contentView.setText(sleepResults[1]);
        else if (selectedAnswer.equals(sleepChoices[2]))
            contentView.setText(sleepResults[2]);
        else if (selectedAnswer.equals(sleepChoices[3]))
            contentView.setText(sleepResults[3]);
        else if (selectedAnswer.equals(bikeChoices[0]))
            contentView.setText(bikeResults[0]);
        else if (selectedAnswer.equals(bikeChoices[1]))
            contentView.setText(bikeResults[1]);
        else if (selectedAnswer.equals(bikeChoices[2]))
            contentView.setText(bikeResults[2]);
        else if (selectedAnswer.equals(bikeChoices[3]))
            contentView.setText(bikeResults[3]);
        else if (selectedAnswer.equals(skinChoices[0]))
            contentView.setText(skinResults[0]);
        else if (selectedAnswer.equals(skinChoices[1]))
            contentView.setText(skinResults[1]);
        else if (selectedAnswer.equals(skinChoices[2]))
            contentView.setText(skinResults[2]);
        else if (selectedAnswer.equals(foodChoices[0]))
            contentView.setText(foodResults[0]);
        else if (selectedAnswer.equals(foodChoices[1]))
            contentView.setText(foodResults[1]);
        else if (selectedAnswer.equals(foodChoices[2]))
            contentView.setText(foodResults[2]);
        else if (selectedAnswer.equals(foodChoices[3]))
            contentView.setText(foodResults[3]);
        else if (selectedAnswer.equals(foodChoices[4]))
            contentView.setText(foodResults[4]);
        else if (selectedAnswer.equals(disposalChoices[0]))
            contentView.setText(disposalResults[0]);
        else if (selectedAnswer.equals(disposalChoices[1]))
            contentView.setText(disposalResults[1]);
        else if (selectedAnswer.equals(disposalChoices[2]))
            contentView.setText(disposalResults[2]);
        else if (selectedAnswer.equals(disposalChoices[3]))
            contentView.setText(disposalResults[3]);
        else if (selectedAnswer.equals(workChoices[0]))
            contentView.setText(workResults[0]);
        else if (selectedAnswer.equals(workChoices[1]))
            contentView.setText(workResults[1]);
        else if (selectedAnswer.equals(workChoices[2]))
            contentView.setText(workResults[2]);
        else if (selectedAnswer.equals(workChoices[3]))
            contentView.setText(workResults[3]);
        else if (selectedAnswer.equals(cupGripChoices[0]))
            contentView.setText(cupGripResults[0]);
        else if (selectedAnswer.equals(cupGripChoices[1]))
            contentView.setText(cupGripResults[1]);
        else if (selectedAnswer.equals(cupGripChoices[2]))
            contentView.setText(cupGripResults[2]);
        else if (selectedAnswer.equals(cupGripChoices[3]))
            contentView.setText(cupGripResults[3]);
        else if (selectedAnswer.equals(cupGripChoices[4]))
            contentView.setText(cupGripResults[4]);
        else {
            // Shown when the text equals none of the 135 options, for example an empty string or
            // an option worded differently from these arrays.
            contentView.setText("没找到");
        }
    }
}
