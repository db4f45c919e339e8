/*
 * An activity whose creation only runs the base Activity setup and adds nothing else.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity
{
	@Override 
	protected void onCreate ( Bundle savedInstanceState )
	{       
	    super.onCreate(savedInstanceState);
	}
}
