/*
 * Asks whether to play sound. Gadget 1 or menu item 1070 unmutes both music and effects, gadget 2
 * or menu item 1071 mutes both, and either choice then closes the form.
 */
package com.drarolix.boardgames.forms;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventType;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.SoftConstants;
import com.drarolix.ctlj.AWStatusType;

public class CAppSoundSettingsForm extends CAWFForm
{


    /**
     * Captured while the object is constructed, since field initialisers run before the
     * constructor body, and used by every handler for audio.
     */
    CAppApplication m_pApp = (CAppApplication)getApplication();

    public CAppSoundSettingsForm()
    {
            m_fullScreenOpaque = true;
    }

   /*************************************************************************************************
    * initForm
    *************************************************************************************************/
   public AWStatusType initForm(int a_formId, Object a_userData)
   {
       // init base class
       super.initForm(a_formId, a_userData);

		// Moves the form up by however much the screen exceeds FORM_FULLSCREEN_HEIGHT; the base
		// status is discarded and OK is returned.
		int diff = m_gfx.getScreenHeight() - SoftConstants.FORM_FULLSCREEN_HEIGHT;
		if (diff > 0) {
			moveForm(0, -diff);
		}
	   
   	return AWStatusType.AWSTATUS_OK;
   }

   protected AWStatusType eventDrawBack()
   {
           // Reports the background as handled without drawing anything.
           return AWStatusType.AWSTATUS_HANDLED;
   }

   /**
    * Other menu items and event types return ignored and leave the audio settings unchanged.
    */
   protected AWStatusType eventMenu(AWFMenuEventDataType a_event)
   {
       if( a_event.evtType == AWFMenuEventType.AWFMENU_ITEMSELECT )
       {
           switch (a_event.selectedItem)
           {
           case 1070:
                   m_pApp.m_audio.setMusicMuted(false);
                   m_pApp.m_audio.setEffectsMuted(false);
                   closeForm();
                   return AWStatusType.AWSTATUS_HANDLED;
           case 1071:
                   m_pApp.m_audio.setMusicMuted(true);
                   m_pApp.m_audio.setEffectsMuted(true);
                   closeForm();
                   return AWStatusType.AWSTATUS_HANDLED;
           default:
                   break;
           }
       }
       return AWStatusType.AWSTATUS_IGNORED;		
   }

   public AWStatusType eventGadget(AWFGadgetEventDataType a_pEvent)
   {
           AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

           // Any other gadget id is ignored and the form stays open.
           switch (a_pEvent.id)
           {
           case 1:
                   m_pApp.m_audio.setMusicMuted(false);
                   m_pApp.m_audio.setEffectsMuted(false);
                   closeForm();
                   status = AWStatusType.AWSTATUS_HANDLED;
                   break;
           case 2:
                   m_pApp.m_audio.setMusicMuted(true);
                   m_pApp.m_audio.setEffectsMuted(true);
                   closeForm();
                   status = AWStatusType.AWSTATUS_HANDLED;
                   break;
           }
           return status;
   }
}
