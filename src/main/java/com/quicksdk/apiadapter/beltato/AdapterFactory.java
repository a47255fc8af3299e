/*
 * Gives the framework one adapter for each concern: activity lifecycle, extensions, payment, SDK
 * setup and user. Each is its class's shared singleton, so repeated calls return the same objects.
 */
package com.quicksdk.apiadapter.beltato;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.apiadapter.IExtendAdapter;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.apiadapter.IUserAdapter;

public class AdapterFactory
  implements IAdapterFactory
{
  public IActivityAdapter adtActivity()
  {
    return ActivityAdapter.getInstance();
  }

  public IExtendAdapter adtExtend()
  {
    return ExtendAdapter.getInstance();
  }

  public IPayAdapter adtPay()
  {
    return PayAdapter.getInstance();
  }

  public ISdkAdapter adtSdk()
  {
	return SdkAdapter.getInstance();
  }

  public IUserAdapter adtUser() {
    return UserAdapter.getInstance();
  }
}
