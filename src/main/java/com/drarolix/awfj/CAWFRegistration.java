package com.drarolix.awfj;

import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.registration.CRegistrationSystem;

/**
 * The registration subsystem. A beta build stops starting once its expiry period after the
 * build date has passed.
 */
public class CAWFRegistration extends CAWFObject
{
	public CAWFRegistration(CAWFObject a_parent)
	{
		super(a_parent);
		initObject(OBJECT_REGISTRATION);
	}
	
	public AWStatusType start()
	{
		if(CRegistrationSystem.BETA_EXPIRY
				&& (CAWFTools.getTime() > CRegistrationSystem.getStartDate() + CRegistrationSystem.getExpiryPeriod()))
		{
			CAWFTools.trace(8, "beta expired");
			return AWStatusType.AWSTATUS_ERROR;
		}
		
		return AWStatusType.AWSTATUS_OK;
	}
}
