/*
 * Shows one of ten quizzes, chosen by the "str" intent extra ("0" to "9"), and passes the chosen
 * answer's text to CaiFu_Result. onCreate binds the views and listeners first. populateContent
 * then fills in the title, the question and the option labels, and hides option rows the quiz does
 * not use. Five CheckBoxes act as single-choice buttons: each box's listener stores its option
 * string in selectedResult and unchecks the other four, and tapping an option label toggles its
 * box. The confirm button will not continue until a box is checked, and the back button closes the
 * screen.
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

import com.jalvino.BaseActivity;
import com.cyvono.uojfwrg.R;

import ads.AdBannerSplashManager;

public class CaiFu_Content extends BaseActivity {
   
	private CheckBox radio0,radio1,radio2,radio3,radio4;//单选框
	private TextView tv0,tv1,tv2,tv3,tv4;//选项
	private TextView titleText,contentText;//题目、内容
	private RadioGroup radioGroup;//单选框组
	private RelativeLayout layoutAd; //广告框
    /**
     * Option texts for the current quiz. optionE stays null for quizzes with fewer than five
     * options, and all of them stay null if the type matches no branch in populateContent.
     */
    String optionA,optionB,optionC,optionD,optionE; //选项
	/**
	 * selectedResult holds the text of the most recently checked option. type is the raw intent
	 * extra that selects the quiz.
	 */
	String selectedResult ,type;//最终得到的答案、题目类型
	/**
	 * Index i here goes with quiz type "i", with questions[i] and with optionsTypei.
	 */
	String[] titles={"测测你的一生会有多少贵人帮助","测你步入中产阶级需要几年？","测试你发财应该走哪个方向",
			"看看你今年财运会稳步上涨吗","没钱你的心里就会很着急吗","命中注定你就是一个有钱人吗",
			"你到底是为何一直在漏财","你的致富捷径是什么","是什么才会让你得到更多的财富？","适合你的省钱方法是什么"};
	/**
	 * Some question texts repeat, but each entry is still picked by the same index as its title.
	 */
	String[] questions={"最近看了传记电影，觉得哪部分让你最有感觉？","如果你有钱了，买第二辆车，下面五种颜色，你会选什么颜色？",
			"冬季，你买了一件毛衣，这件毛衣哪方面特性最好？","假如有一天你早上醒来发现自己被他人抓走，你打算怎样做？",
			"下雨天的时候，待在家干什么会让你觉得很舒服？","最近看了传记电影，觉得哪部分让你最有感觉？",
			"请在以下生僻字中选择自己最有感觉的一组。","冬季，你买了一件毛衣，这件毛衣哪方面特性最好？",
			"冬季，你买了一件毛衣，这件毛衣哪方面特性最好？","在你网购的全部订单中，待发货+待收货+待评价的总数是多少？"};
	String[] optionsType0={"A、演员好会演，与本尊维妙维肖","B、伟人怎么都这么变态","C、看似成功，还是得经历痛苦过程","D、伟人也跟普通人一样感情会挫折"};
	String[] optionsType1={
			"A、白色","B、银色","C、金色","D、黑色","E、红色"
	};
	
	String[] optionsType2={	"A.款式造型","B.毛线的质量","C.舒适度"};
	String[] optionsType3={"A、想办法逃走","B、假装昏过去","C、求他们放自己走","D、与那些人拼死搏斗"};
	String[] optionsType4={"A、吃火锅看电视","B、窝在床上玩手机","C、喝咖啡，看书","D、上网喝奶茶"};
	String[] optionsType5={"A、演员好会演，与本尊维妙维肖","B、伟人怎么都这么变态","C、看似成功，还是得经历痛苦过程","D、伟人也跟普通人一样感情会挫折"};
	String[] optionsType6={"A、\u68fd","B、\u5d64","C、\u6fe6","D、\u7318"};
	String[] optionsType7={"A：款式造型","B：毛线的质量","C：舒适度"};
	String[] optionsType8={"A：有其他约会","B：直接说不想去","C：公司加班","D：部门有聚会","E：身体不舒服"};
	String[] optionsType9={"A：2件以下","B：3件到6件","C：7件到9件","D：10件以上"};

	View.OnClickListener buttonClickListener=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.backImg://取消按钮
				finish();
				break;
			case R.id.okImg:
				// This check is needed because selectedResult already holds optionA from onCreate,
				// and it keeps its last value after a box is toggled off, so selectedResult alone
				// cannot show whether anything is selected.
				if(!radio0.isChecked()&&!radio1.isChecked()&&!radio2.isChecked()&&!radio3.isChecked()&&!radio4.isChecked()){
					Toast.makeText(activityContext, "请选择一个选项", Toast.LENGTH_SHORT).show();
					return;
				}
				// The result screen gets the option text under the same key, "str", that this
				// screen read its quiz type from.
				Intent intent=new Intent();//去到解析界面
				intent.putExtra("str", selectedResult);
				startActivity(intent.setClass(CaiFu_Content.this, CaiFu_Result.class));				
				break;
			
			}
		}
	};
	
	
	/**
	 * Maps a checked child's id to its option text. The per-box listeners set in bindViews store
	 * the same values in selectedResult.
	 */
	RadioGroup.OnCheckedChangeListener radioCheckedListener=new RadioGroup.OnCheckedChangeListener(){
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if(checkedId==radio0.getId())
				selectedResult=optionA;
			else if(checkedId==radio1.getId())
				selectedResult=optionB;
			else if(checkedId==radio2.getId())
				selectedResult=optionC;
			else if(checkedId==radio3.getId())
				selectedResult=optionD;
			else if(checkedId==radio3.getId()){
				selectedResult=optionE;
			}
		}
	};
	
	
	/**
	 * Makes all five boxes visible so that populateContent starts from the full set before it
	 * hides rows.
	 */
	private void showRadioButtons() {
		radio0.setVisibility(View.VISIBLE);
		radio1.setVisibility(View.VISIBLE);
		radio2.setVisibility(View.VISIBLE);
		radio3.setVisibility(View.VISIBLE);
		radio4.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * Picks the option array, title and question by the quiz type's index. For example, type "2"
	 * uses the three entries of optionsType2, so it hides rows D and E by setting the parent
	 * LinearLayouts of radio3 and radio4 to GONE. Types "1" and "8" have five options and hide
	 * nothing. Any other string matches no branch, which leaves the layout's own texts and null
	 * option fields.
	 */
	private void populateContent() {
		showRadioButtons();
		// The extra has to be present, because equals is called on it directly in the chain below.
		type=getIntent().getStringExtra("str"); //题目类型
		
	
		 // Four-option quiz: only the row holding radio4 is hidden.
		 if(type.equals("0")){
			 optionA=optionsType0[0];
			 optionB=optionsType0[1];
			 optionC=optionsType0[2];
			 optionD=optionsType0[3];
			 titleText.setText(titles[0]);
			 contentText.setText(questions[0]);
			 tv0.setText(optionA);
			 tv1.setText(optionB);
			 tv2.setText(optionC);
			 tv3.setText(optionD);
			 ((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
		
		 }
		 else if(type.equals("1")){
			 optionA=optionsType1[0];
			 optionB=optionsType1[1];
			 optionC=optionsType1[2];
			 optionD=optionsType1[3];
			 optionE=optionsType1[4];
			 titleText.setText(titles[1]);
			 contentText.setText(questions[1]);
			 tv0.setText(optionA);
			 tv1.setText(optionB);
			 tv2.setText(optionC);
			 tv3.setText(optionD);
			 tv4.setText(optionE);
		
		 }	 
		 else if(type.equals("2")){
			 optionA=optionsType2[0];
			 optionB=optionsType2[1];
			 optionC=optionsType2[2];
			 titleText.setText(titles[2]);
			 contentText.setText(questions[2]);
			 tv0.setText(optionA);
			 tv1.setText(optionB);
			 tv2.setText(optionC);
			 ((LinearLayout) radio3.getParent()).setVisibility(View.GONE);
			 ((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
		
		 }
		 else if(type.equals("3")){
			 optionA=optionsType3[0];
			 optionB=optionsType3[1];
			 optionC=optionsType3[2];
			 optionD=optionsType3[3];
			 titleText.setText(titles[3]);
			 contentText.setText(questions[3]);
			 tv0.setText(optionA);
			 tv1.setText(optionB);
			 tv2.setText(optionC);
			 tv3.setText(optionD);
			 ((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
		
		 }
		 else if(type.equals("4")){
			 optionA=optionsType4[0];;
			 optionB=optionsType4[1];
			 optionC=optionsType4[2];
			 optionD=optionsType4[3];
			 titleText.setText(titles[4]);
			 contentText.setText(questions[4]);
			 tv0.setText(optionA);
			 tv1.setText(optionB);
			 tv2.setText(optionC);
			 tv3.setText(optionD);
			 ((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
		
		 }
		 else if(type.equals("5")){
			 optionA=optionsType5[0];
			 optionB=optionsType5[1];
			 optionC=optionsType5[2];
			 optionD=optionsType5[3];
			 titleText.setText(titles[5]);
			 contentText.setText(questions[5]);
			 tv0.setText(optionA);
			 tv1.setText(optionB);
			 tv2.setText(optionC);
			 tv3.setText(optionD);
			 ((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
		
		 }
		 
		 else if(type.equals("6")){
			 optionA=optionsType6[0];
			 optionB=optionsType6[1];
			 optionC=optionsType6[2];
			 optionD=optionsType6[3];
			 titleText.setText(titles[6]);
			 contentText.setText(questions[6]);
			 tv0.setText(optionA);
			 tv1.setText(optionB);
			 tv2.setText(optionC);
			 tv3.setText(optionD);
			 ((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
		
		 }
		 else if(type.equals("7")){
			 optionA=optionsType7[0];
			 optionB=optionsType7[1];
			 optionC=optionsType7[2];
			 titleText.setText(titles[7]);
			 contentText.setText(questions[7]);
			 tv0.setText(optionA);
			 tv1.setText(optionB);
			 tv2.setText(optionC);
			 ((LinearLayout) radio3.getParent()).setVisibility(View.GONE);
			 ((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
		
		 }
		 
		 else if(type.equals("8")){
			 optionA=optionsType8[0];
			 optionB=optionsType8[1];
			 optionC=optionsType8[2];
			 optionD=optionsType8[3];
			 optionE=optionsType8[4];
			 titleText.setText(titles[8]);
			 contentText.setText(questions[8]);
			 tv0.setText(optionA);
			 tv1.setText(optionB);
			 tv2.setText(optionC);
			 tv3.setText(optionD);
			 tv4.setText(optionE);
		
		 }
		 else if(type.equals("9")){
			 optionA=optionsType9[0];
			 optionB=optionsType9[1];
			 optionC=optionsType9[2];
			 optionD=optionsType9[3];
			 titleText.setText(titles[9]);
			 contentText.setText(questions[9]);
			 tv0.setText(optionA);
			 tv1.setText(optionB);
			 tv2.setText(optionC);
			 tv3.setText(optionD);
			 ((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
		
		 }
		 
    }
	
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		
		// bindViews has to run before populateContent, which writes to the views that bindViews
		// finds.
		bindViews();
		populateContent();
		
		
		// Sets the default answer to the first option. Any later check of a box overwrites it, and
		// the confirm button still requires a checked box.
		selectedResult=optionA;
	 
	}
	/**
	 * Lets a tap on an option label toggle its box. Toggling a checked box unchecks it, and
	 * toggling an unchecked box fires that box's listener below, which updates selectedResult.
	 */
	private View.OnClickListener optionClickListener=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			if(v==tv0)
				radio0.toggle();
			else if(v==tv1)
				radio1.toggle();
			else if(v==tv2)
				radio2.toggle();
			else if(v==tv3)
				radio3.toggle();
			else if(v==tv4)
				radio4.toggle();
		}
	};
	/**
	 * Finds every view and wires up the listeners. It runs after setContentView, since
	 * findViewById searches that layout.
	 */
	private void bindViews() {
		findViewById(R.id.okImg).setOnClickListener(buttonClickListener); 
		findViewById(R.id.backImg).setOnClickListener(buttonClickListener); 
		titleText = findViewById(R.id.titleText);
		 contentText = findViewById(R.id.contentText);
		radioGroup=findViewById(R.id.radioGroup);
		layoutAd = findViewById(R.id.layoutAd); /*广告框*/
		radio0=findViewById(R.id.radio0);radio1=findViewById(R.id.radio1);
		radio2=findViewById(R.id.radio2);radio3=findViewById(R.id.radio3);radio4=findViewById(R.id.radio4);
		
		tv0=findViewById(R.id.tv0);tv1=findViewById(R.id.tv1);
		tv2=findViewById(R.id.tv2);tv3=findViewById(R.id.tv3);tv4=findViewById(R.id.tv4);
		

		// The banner is placed into the layoutAd container found just above.
		AdBannerSplashManager.getInstance().showBanner(layoutAd);/*显示广告横幅*/
		
		radioGroup.setOnCheckedChangeListener(radioCheckedListener);
		tv0.setOnClickListener(optionClickListener);tv1.setOnClickListener(optionClickListener);
		tv2.setOnClickListener(optionClickListener);tv3.setOnClickListener(optionClickListener);
		tv4.setOnClickListener(optionClickListener);
		


		// CheckBoxes do not exclude each other, so each box's listener unchecks the other four
		// when its own box turns on. Those setChecked(false) calls fire the other boxes' listeners
		// with isChecked false, which do nothing, so the calls do not cascade. For example, with
		// radio1 checked, tapping radio3 sets selectedResult to optionD and clears radio1.
		radio0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	            @Override
	            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	                if (isChecked) {
	                   selectedResult=optionA;
	                   radio1.setChecked(false);
	                   radio2.setChecked(false);
	                   radio3.setChecked(false);
	                   radio4.setChecked(false);
	                }
	            }
	        });
		 
		radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	            @Override
	            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	                if (isChecked) {
	                	selectedResult=optionB;
	                    radio0.setChecked(false);
	                    radio2.setChecked(false);
	                    radio3.setChecked(false);
	                    radio4.setChecked(false);
	                }
	            }
	        });
		
		 radio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	            @Override
	            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	                if (isChecked) {
	                	selectedResult=optionC;
	                    radio0.setChecked(false);
	                    radio1.setChecked(false);
	                    radio3.setChecked(false);
	                    radio4.setChecked(false);
	                }
	            }
	        });
		 radio3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	            @Override
	            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	                if (isChecked) {
	                	selectedResult=optionD;
	                    radio0.setChecked(false);
	                    radio1.setChecked(false);
	                    radio2.setChecked(false);
	                    radio4.setChecked(false);
	                }
	            }
	        });
		 
		 // radio4 maps to optionE, which is set only for the five-option quizzes; for the other
		 // quizzes this row is hidden.
		 radio4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	            @Override
	            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	                if (isChecked) {
	                	selectedResult=optionE;
	                    radio0.setChecked(false);
	                    radio1.setChecked(false);
	                    radio2.setChecked(false);
	                    radio3.setChecked(false);
	                }
	            }
	        });
	    }
}
