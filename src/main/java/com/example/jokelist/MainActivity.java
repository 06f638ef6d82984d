/*
 * Builds a three-level joke browser from a bundled XML file: first-level categories, then
 * second-level entries, then joke text, all in one ListView. The XML is parsed once into
 * _jokeInfos, and each level's rows are built by scanning that list in file order, filtered by the
 * selected ids, into SimpleAdapter row maps. _rank records the level being shown. It drives item
 * clicks, the Back key and the return button. _oneId and _twoId hold the current selection for the
 * previous and next buttons.
 */
package com.example.jokelist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.domob.android.ads.DomobAdEventListener;
import cn.domob.android.ads.DomobAdManager;
import cn.domob.android.ads.DomobAdView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MainActivity extends Activity implements View.OnClickListener {
	
	private static final int FIRST_REQUEST_CODE = 1;
	
	/**
	 * Level being shown: 1 is the first-level list, 2 is the second-level list and 3 is joke
	 * content. It is set by the getXxxData loaders and by btnReturn.
	 */
	private int _rank = 0;// 笑话等级
	private TextView tvUpper;
	private TextView tvUpper1;
	private TextView tvDown;
	private TextView tvDown1;
	private TextView tvReturn;
	private ListView datalist;
	/**
	 * These lists are static, so every instance shares them and they outlive the activity. Each
	 * loader clears its list before refilling it, so rows never pile up across loads.
	 */
	private static List<Map<String, Object>> _one_list = new ArrayList<Map<String, Object>>();
	private static List<Map<String, Object>> _two_list = new ArrayList<Map<String, Object>>();
	private static List<Map<String, String>> _three_list = new ArrayList<Map<String, String>>();

	private SimpleAdapter _oneSimpleAdapter = null;
	private SimpleAdapter _twoSimpleAdapter = null;
	/**
	 * -1 means no first-level category has been picked yet, and the tvUpper and tvDown handlers
	 * then do nothing.
	 */
	private int _oneId = -1;// 第二级GID
	/**
	 * Set only by three(). It stays -1 until a joke has been opened, which stops tvUpper1 from
	 * searching.
	 */
	private int _twoId = -1;// 第三级GID

	private TextView _tv_id;
	private TextView _tvname;
	private FrameLayout frameLayout1;// 默认两个文本是隐藏的
	/**
	 * Records keep the XML order. The next and previous lookups depend on a category's records
	 * being contiguous in this list.
	 */
	List<JokeInfo> _jokeInfos = new ArrayList<JokeInfo>();
	   
	  DomobAdView mAdview320x50;
	    LinearLayout _adcontainer;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only Back goes up a level; other keys keep their normal action.
		boolean isReturn = keyCode != KeyEvent.KEYCODE_BACK || btnReturn();
		if (isReturn) {
			return super.onKeyDown(keyCode, event);
		} else {
			return false;
		}
	}

	/**
	 * Goes up one level. At rank 1 it only hides FrameLayout1 and returns true, so onKeyDown lets
	 * the default Back action run. At rank 2 and rank 3 it rebinds the list one level up and
	 * returns false.
	 */
	private boolean btnReturn() {
		boolean isReturn = false;
		if (_rank == 1) {
			frameLayout1.setVisibility(View.GONE);
			isReturn = true;
		} else if (_rank == 2) {
			// This rebinds the existing _one_list, which is still filled from GetOneTitle, so
			// nothing is reloaded.
			SimpleAdapter simpleAdapter = new SimpleAdapter(this, _one_list,
					R.layout.data_list, new String[] { "_id", "name", "src" },
					new int[] { R.id._id, R.id.name, R.id.icon });
			datalist.setAdapter(simpleAdapter);
			_rank = 1;
			frameLayout1.setVisibility(View.GONE);
			isReturn = false;
			_tv_id.setTextSize(22);
			_tvname.setTextSize(22);
		} else if (_rank == 3) {
			// _two_list still holds the rows of the category in _oneId, because three() only
			// refills _three_list.
			SimpleAdapter simpleAdapter = new SimpleAdapter(this, _two_list,
					R.layout.data_list, new String[] { "_id", "name", "src" },
					new int[] { R.id._id, R.id.name, R.id.icon });
			// This is the same view as the datalist field, looked up again by id.
			ListView listview = (ListView) this.findViewById(R.id.datalist);
			listview.setAdapter(simpleAdapter);
			_rank = 2;
			TextSetVisibility(View.GONE, View.VISIBLE);
			isReturn = false;
			_tv_id.setTextSize(14);
			_tvname.setTextSize(14);
			TextSetVisibility(View.VISIBLE, View.GONE);
		}
		// False means Back was consumed here and onKeyDown returns without calling super.
		return isReturn;
	}

	 // 获取笑话标题分类
	private void GetOneTitle() {
		// The list is static, so without clearing it every reload would add the categories again.
		_one_list.clear();// 每次进行第一次分类的加载的时候都必须进行绑定的数据源的清除的操作 !! 
		 PullPersonPaseService pullPersonPaseService = new PullPersonPaseService();// 笑话的加载是采用 XML Pull 的方式进行加载
         // The path is relative to this class's package, so jokeInfo.xml must sit beside the class
         // on the classpath. If the parse throws, the catch below leaves _jokeInfos unchanged.
         InputStream inputStream = this.getClass().getResourceAsStream("jokeInfo.xml");// 指定加载的 xml 数据文件
		   try {
			//获取数据集合(通过pullXMLservice类中的方法返回的来的集合)
			_jokeInfos = pullPersonPaseService.getPersons(inputStream);
			//将这个集合中的数据倒入到list中 
			for (Iterator iterator = _jokeInfos.iterator(); iterator.hasNext();) {
				JokeInfo _Info = (JokeInfo) iterator.next();   // list进行map的适配的数据转换 
       			Map<String, Object> map = new HashMap<String, Object>();
					map.put("_id", _Info.getOne_id()+"");
					map.put("src", R.drawable.one);
					map.put("name", _Info.getOne_title().toString());
					boolean isadd=true;//判断标题的数据是否存在于map中 
				// Drops duplicate first-level ids and keeps the first title seen. For records with
				// one_id 1, 1 and 2, the loop leaves two rows, "1" and "2".
				for (int i = 0; i < _one_list.size(); i++) {
	      			// 判断笑话的分类中的是否存在于 _one_list 的数据集合中 
					if(Integer.parseInt(_one_list.get(i).get("_id").toString())==_Info.getOne_id()){
						isadd=false;//以存在的数据当中添加作为标记用于判断是否需要进行添加处理
					}
				}
				if(isadd){
					_one_list.add(map);
				}
			}
		  
		} catch (Exception e) {
		}
		_rank = 1;
	}

	 
	// 二级笑话分类标题
	private void getTwoData(int oneId) {
		// Each row keeps three_title and three_conent besides the keys the adapter shows, but only
		// _id is read back from it, by onItemClick.
		_two_list.clear();
	       /*将历史的数据进行清楚操作*/
		try {
			for (Iterator iterator = _jokeInfos.iterator(); iterator.hasNext();) {// 这个地方要说明一下数据源的迭代基本上可以说是类的集合体系;
			// 只要是集合体系，就可以使用迭代操作。
		    JokeInfo _Info = (JokeInfo) iterator.next();
		    
		    	// This adds one row per record in the category. The parser makes one record per
		    	// two element, so each second-level entry gets its own row.
		    	if(oneId==_Info.getOne_id()){// 将查询到的笑话的分类的数据进行遍历操作 并且将资源的绑定 !!
				      Map<String, Object> map = new HashMap<String, Object>();
					map.put("_id", _Info.getTwo_id()+"");
					map.put("src", R.drawable.two);
				 	map.put("name", _Info.getTwo_title().toString());
					map.put("three_title",_Info.getThree_title());
					map.put("three_conent",_Info.getThree_content());
					
					_two_list.add(map);
		    	}
			}
			 
		} catch (Exception e) {
			
		}
		
		_rank = 2;
	}

	// 显示笑话
	private void getThreeData(int _oneId, int twoId) {
		_three_list.clear();
		
	    try {
	    
	    	for (Iterator iterator = _jokeInfos.iterator(); iterator.hasNext();) {
		    	JokeInfo _Info = (JokeInfo) iterator.next();
		    	
		    	// Both ids must match, because the same two_id may occur under different
		    	// first-level categories.
		    	if(twoId==_Info.getTwo_id()&&_oneId==_Info.getOne_id()){
		    		
		    	Map<String, String> map = new HashMap<String, String>();
				map.put("_id", _Info.getThree_id()+"");// 第三结的笑话分类的数据 适配  
				map.put("name", _Info.getThree_title().toString());  
				map.put("three_title", _Info.getThree_title());
				map.put("three_conent", _Info.getThree_content());
				_three_list.add(map);
				
		    	}
			} 
			
		} catch (Exception e) {
		}
		_rank = 3;
	}

 

	@Override
	protected void onCreate(Bundle savedInstanceState) {// 程序的主入口。
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	    
	    // The ad view is built in code, with targeting fields set on it, and added to the
	    // adcontainer layout. Its listener only logs events and supplies this activity as the
	    // context.
	    _adcontainer = (LinearLayout)findViewById(R.id.adcontainer);
        mAdview320x50 = new DomobAdView(this,"YOUR_DOMOB_PUBLISHER_ID", "320x50");
	    
	    mAdview320x50.setKeyword("game");
        mAdview320x50.setUserGender("male");
        mAdview320x50.setUserBirthdayStr("2000-08-08");
        mAdview320x50.setUserPostcode("123456");
        mAdview320x50.setAdEventListener(new DomobAdEventListener() {
            @Override
            public void onDomobAdReturned(DomobAdView adView) {
                Log.i("DomobSDKDemo", "onDomobAdReturned");
            }     
            @Override
            public void onDomobAdOverlayPresented(DomobAdView adView) {
                Log.i("DomobSDKDemo", "overlayPresented");
            }
            @Override
            public void onDomobAdOverlayDismissed(DomobAdView adView) {
                Log.i("DomobSDKDemo", "Overrided be dismissed");
            }
            @Override
            public void onDomobAdClicked(DomobAdView adView) {
               
            	Log.i("DomobSDKDemo", "onDomobAdClicked");
            }
            @Override
            public void onDomobAdFailed(DomobAdView adView, DomobAdManager.ErrorCode errorCode) {
       
            	Log.i("DomobSDKDemo", "onDomobAdFailed");
            }
            @Override
            public void onDomobLeaveApplication(DomobAdView adView) {
            	// 离开程序引发的事件
            	Log.i("DomobSDKDemo", "onDomobLeaveApplication");
            }
            @Override
            public Context onDomobAdRequiresCurrentContext() {
            	return MainActivity.this;
            }
        });
       _adcontainer.addView(mAdview320x50);
        
		   datalist = (ListView) super.findViewById(R.id.datalist);
		 
		   
		 // This fills _one_list before the adapter is built, so the first screen already has its
		 // rows.
		 GetOneTitle(); // 加载笑话的分类并且绑定列表数据
		 _oneSimpleAdapter = new SimpleAdapter(this, _one_list,
				R.layout.data_list, new String[] { "_id", "name", "src" },
				new int[] { R.id._id, R.id.name, R.id.icon });

		datalist.setAdapter(_oneSimpleAdapter);
		datalist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The row's "_id" string is parsed back to an int, so the loaders must store ids
				// as decimal strings. Clicks at rank 3 do nothing.
				if (_rank == 1) {
					String _id = (String) ((Map) _oneSimpleAdapter
							.getItem(position)).get("_id");
					_oneId = Integer.parseInt(_id);
					two(_id);
					// Shows the category buttons (tvUpper and tvDown) and hides the joke buttons
					// (tvUpper1 and tvDown1).
					TextSetVisibility(View.VISIBLE, View.GONE);
				} else if (_rank == 2) {
					String _id = (String) ((Map) _twoSimpleAdapter
							.getItem(position)).get("_id");
					three(Integer.parseInt(_id));
				}
			}
		});

		tvUpper = (TextView) super.findViewById(R.id.tvUpper);
		tvUpper.setClickable(true);
		tvUpper.setFocusable(true);
		tvUpper.setOnClickListener(this);//点击监听事件

		tvUpper1 = (TextView) super.findViewById(R.id.tvUpper1);
		tvUpper1.setClickable(true);
		tvUpper1.setFocusable(true);
		tvUpper1.setOnClickListener(this);

		tvDown = (TextView) super.findViewById(R.id.tvDown);
		tvDown.setClickable(true);
		tvDown.setFocusable(true);
		tvDown.setOnClickListener(this);

		tvDown1 = (TextView) super.findViewById(R.id.tvDown1);
		tvDown1.setClickable(true);
		tvDown1.setFocusable(true);
		tvDown1.setOnClickListener(this);

		tvReturn = (TextView) super.findViewById(R.id.tvReturn);
		tvReturn.setClickable(true);
		tvReturn.setFocusable(true);
		tvReturn.setOnClickListener(this);

		// 定义笑话
		View view = this.getLayoutInflater().inflate(R.layout.data_list, null);
		// The view is inflated but never attached, so these two TextViews are separate from the
		// list rows the adapters create.
		_tv_id = (TextView) view.findViewById(R.id._id);
		_tvname = (TextView) view.findViewById(R.id.name);
		_tv_id.setTextSize(22);
		_tvname.setTextSize(22);
		// 这两个文本是默认隐藏
		frameLayout1 = (FrameLayout) super.findViewById(R.id.FrameLayout1);

	}

	/**
	 * 第三级笑话列表
	 */
	private void three(int _id) {
		// The joke list uses the activity_conent row layout and binds only the title and content.
		// _twoId is then saved for tvUpper1 and tvDown1.
		getThreeData(_oneId, _id);
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, _three_list,
				R.layout.activity_conent, new String[] { "three_title",
						"three_conent" }, new int[] { R.id.title, R.id.conent });
		ListView listview = (ListView) this.findViewById(R.id.datalist);
		listview.setAdapter(simpleAdapter);
		TextSetVisibility(View.GONE, View.VISIBLE);
		_twoId = _id;
		_rank = 3;
	}

	// 设置上下页面的可见性
	private void TextSetVisibility(int classVisibility, int writingVisibility) {
		tvUpper.setVisibility(classVisibility);
		tvDown.setVisibility(classVisibility);
		tvUpper1.setVisibility(writingVisibility);
		tvDown1.setVisibility(writingVisibility);
	}

	//点击一级分类执行下列方法进行绑定数据集合
	private void two(String oneId) {
		// This reloads _two_list for the category and installs a new _twoSimpleAdapter, which is
		// the one onItemClick reads at rank 2.
		getTwoData(Integer.parseInt(oneId));
		_twoSimpleAdapter = new SimpleAdapter(this, _two_list,
				R.layout.data_list, new String[] { "_id", "name", "src" },
				new int[] { R.id._id, R.id.name, R.id.icon });
		ListView listview = (ListView) this.findViewById(R.id.datalist);
		_tv_id.setTextSize(14);
		_tvname.setTextSize(14);
		listview.setAdapter(_twoSimpleAdapter);
		frameLayout1.setVisibility(View.VISIBLE);//显示首先需要将数据进行进行加载处理,否则无法找到数据绑定资源
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		 //点击第一个分类的时候显示二级分类的消息，点击第二个的时候显示第三级分类的信息
		    
		if (v.getId() == R.id.tvUpper) {
			if (_oneId != -1) {
				// onClick passes _oneId here, which getUpperOneId also compares against
				// internally.
				int upperOneId = getUpperOneId(_oneId);// 当前一级分类的详细信息jok内容 上一题 
				
				if (upperOneId == -1) {
				
					show("已经是第一类!");
				}
				else {
					// two() is called before _oneId changes, but two() uses only its argument, so
					// the order makes no difference to the rows.
					two(upperOneId + "");
					_oneId = upperOneId;
				}
			}
		} else if (v.getId() == R.id.tvDown) {
			if (_oneId != -1) {
				int oneid = getNextOneId(_oneId);
				
				if (oneid == -1) {
					
					show("已经是最后一类!");
				} else {
					two(oneid + "");
					_oneId = oneid;
				}
			}
		} else if (v.getId() == R.id.tvReturn) {// 点击按钮返回的时候所调用的方法 !! 
			btnReturn();
		} else if (v.getId() == R.id.tvUpper1) {
			if (_twoId != -1) {
				int upperid = getUpperTwoId(_twoId);
				if (upperid == -1) {
					show("已经是第一篇");
				} else {
					three(upperid);
				}
			}
		} else if (v.getId() == R.id.tvDown1) {
			// Searches only within the current first-level category, _oneId.
			int downid = getNextTwoId(_oneId, _twoId);

			if (downid == -1) {
				
				show("已经是最后一篇");
			} else {
				three(downid);
			}
		}
		
		//在控制台里显示出这个标签的Id值  文本的值，以便观察  手机上  目测没有效果。
		System.out.print(v.getId());
	}

	/**
	 * Shows a modal message with a single cancel button. The empty handler works because the
	 * dialog closes itself when a button is pressed.
	 */
	private void show(String content) {
		Dialog alertDialog = new AlertDialog.Builder(this).setTitle("系统提示")
				.setMessage(content)
				.setIcon(R.drawable.xiao)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create();
		alertDialog.show();
	}

	//获取第二级分类的下一个数据.
	private int getNextTwoId(int oneId,int beforeTwoId) {
		// This is a forward scan that starts matching once the current entry is found. For two_ids
		// 5, 5 and 7 under one category, with beforeTwoId 5, the result is 7. If the current entry
		// is the last, the result stays -1.
		int nextTwoId = -1;
		boolean isFound = false;
		for (Iterator iterator = _jokeInfos.iterator(); iterator.hasNext();) {
			JokeInfo _Info = (JokeInfo) iterator.next();
			if (isFound && _Info.getTwo_id() != beforeTwoId&&_Info.getOne_id()==oneId) {
				nextTwoId = _Info.getTwo_id();
				break;
			}

			if (beforeTwoId == _Info.getTwo_id()&&_Info.getOne_id()==oneId) {
				isFound = true;
			}
		}
		return nextTwoId;
	}

	// 获取笑话的下一个分类。
	private int getNextOneId(int beforeOneId) {
		// For one_ids 1, 1, 2 and 3 with beforeOneId 1, the first record after a 1 with a
		// different id gives 2. With beforeOneId 3, nothing follows, so the result is -1.
		int nextOneId = -1;
		boolean isFound = false;
		for (Iterator iterator = _jokeInfos.iterator(); iterator.hasNext();) {
			JokeInfo _Info = (JokeInfo) iterator.next();
			if (isFound && _Info.getOne_id() != beforeOneId) {
				nextOneId = _Info.getOne_id();
				break;
			}

			if (beforeOneId == _Info.getOne_id()) {
				isFound = true;
			}
		}
		return nextOneId;
	}

	// 获取分类上一个Id；
	private int getUpperOneId(int beforeOneId) {
		// Looks at the record just before each match. For one_ids 1, 1, 2 and 2 with beforeOneId
		// 2, i=2 finds a 1 before it and returns 1. A category that starts at index 0 returns -1.
		int upperOneId = -1;
		for (int i = 0; i < _jokeInfos.size(); i++) {
			JokeInfo _Info = _jokeInfos.get(i);
			if (beforeOneId == _Info.getOne_id()) {
				if (i - 1 >= 0) {
					JokeInfo info = _jokeInfos.get(i - 1);
					if (info.getOne_id() != _oneId) {
						upperOneId = info.getOne_id();
						break;
					}
				}
			}
		}
		return upperOneId;
	}

	// 获取第二级的上一个数据。
	private int getUpperTwoId(int beforeTwoId) {
		// Only the record just before each match is checked, and it must be in the same category.
		// For two_ids 5 and 7 under _oneId with beforeTwoId 7, the result is 5.
		int upperTwoId = -1;
		for (int i = 0; i < _jokeInfos.size(); i++) {
			JokeInfo _Info = _jokeInfos.get(i);
			if (beforeTwoId == _Info.getTwo_id()&&_oneId==_Info.getOne_id()) {
				if (i - 1 >= 0) {
					JokeInfo info = _jokeInfos.get(i - 1);
					if (info.getTwo_id() != beforeTwoId&&_oneId==info.getOne_id()) {
						upperTwoId = info.getTwo_id();
						break;
					}
				}
			}
		}
		return upperTwoId;
	}
}
