/*
 * Help screen whose text is built once, on AWFFORM_INIT. It is assembled from resource strings
 * chosen by demo mode, touchscreen support, an app property and the more-games URL. The result is
 * placed into gadget 1105, and its tokens are then filled in. Sections are separated by a gap
 * string, and the last section has none. Menu item 1073 and gadgets 1 and 2 all close the form,
 * but only the menu path plays sound 4000.
 */
package com.drarolix.boardgames.forms;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventType;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.SoftConstants;
import com.drarolix.ctlj.AWStatusType;

public class CAppFormHelp extends CAWFForm
{
    byte placeholder;

    // ////////////////////////////////////////////////////////////////////////////////////////////
    // CAppFormHelp()
    // ////////////////////////////////////////////////////////////////////////////////////////////
    public CAppFormHelp()
    {
      // Marks the form as covering the whole screen, and eventDrawBack paints the background
      // itself.
      m_fullScreenOpaque = true;
      placeholder = 0;
    }// CAppFormHelp()

    protected AWStatusType eventDrawBack()
    {
      // Fill the dirty areas of the screen
      m_gfx.fillDirtyRectsToBuffer(65535);
      // Queues plane 0 at x 0 and y FORM_START_UNDERLOGO_Y, after the dirty areas are filled, and
      // then draws the softkey bar over it.
      m_gfx.queuePlane(0, 0, SoftConstants.FORM_START_UNDERLOGO_Y, 0, 255, 0);

      ((CAppApplication) m_app).drawSoftkeyBar();
      return (AWStatusType.AWSTATUS_HANDLED);
    }// eventDrawBack()

    protected AWStatusType eventForm(AWFFormEventDataType a_pEvent)
    {
      // The text is built only on AWFFORM_INIT. Every event, including the ones ignored here,
      // returns HANDLED.
      if(a_pEvent.evtType == AWFFormEventType.AWFFORM_INIT)
      {
          // The gap puts a line holding a single space between sections and goes after every
          // section except the last, 5026.
          String lineGap = "\n \n";
          String temp;
          StringBuffer helpText = new StringBuffer();

          // In demo mode, string 5027 comes first.
          if(((CAppApplication)m_app).isDemoMode()) {
              temp = m_rsrcManager.getString(5027);
              helpText.append(temp + lineGap);
          }

      	  temp = m_rsrcManager.getString(5020);
          helpText.append(temp + lineGap);

      	  // Exactly one of 5022 (touchscreen) or 5021 (no touchscreen) is added.
      	  if(m_app.getHasTouchscreen()) {
            temp = m_rsrcManager.getString(5022);
            helpText.append(temp + lineGap);
      	  } else {
            temp = m_rsrcManager.getString(5021);
            helpText.append(temp + lineGap);
      	  }

      	  temp = m_rsrcManager.getString(5023);
          helpText.append(temp + lineGap);

          // The property may be null, which both branches below test. Either extra section needs
          // the property to contain "menu" and needs a non-null more-games URL.
          String prop_buysetup = m_app.getConnector().aw_getAppProperty("C2M-BuySetup");
          // In demo mode those conditions add 5025, and otherwise they add 5024, so at most one of
          // the two appears.
          if(((CAppApplication)m_app).isDemoMode() && (prop_buysetup != null) && (prop_buysetup.indexOf("menu") != -1) && (((CAppApplication)m_app).getMoreGamesURL() != null)) {
              temp = m_rsrcManager.getString(5025);
              helpText.append(temp + lineGap);
          } else if((prop_buysetup != null) && (prop_buysetup.indexOf("menu") != -1) && (((CAppApplication)m_app).getMoreGamesURL() != null)) {
              temp = m_rsrcManager.getString(5024);
              helpText.append(temp + lineGap);
          }

      	  temp = m_rsrcManager.getString(5026);
          helpText.append(temp);

          // The tokens are replaced in the gadget's stored string after it is set, so they are
          // filled in whichever section holds them. #n becomes the literal 15.
          setGadgetText(1105, helpText.toString());
          replaceTokenInGadgetString(1105, "#n", String.valueOf(15));
          String mglabel = ((CAppApplication)m_app).getMoreGamesLabel();
          // #a and #b always get the same text: the more-games label if there is one, else string
          // 5012 in demo mode, else string 2357.
          if(mglabel != null) {
              replaceTokenInGadgetString(1105, "#a", mglabel);
              replaceTokenInGadgetString(1105, "#b", mglabel);
          } else if(((CAppApplication)m_app).isDemoMode()) {
              replaceTokenInGadgetString(1105, "#a", m_rsrcManager.getString(5012));
              replaceTokenInGadgetString(1105, "#b", m_rsrcManager.getString(5012));
          } else {
              replaceTokenInGadgetString(1105, "#a", m_rsrcManager.getString(2357));
              replaceTokenInGadgetString(1105, "#b", m_rsrcManager.getString(2357));
          }
      }
      return (AWStatusType.AWSTATUS_HANDLED);
    }// eventForm()


    // ///////////////////////////////////////////////////////////////////////////////////
    // eventMenu()
    // ///////////////////////////////////////////////////////////////////////////////////
    protected AWStatusType eventMenu(AWFMenuEventDataType a_pEvent)
    {
      AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

      // Only item-select menu events are considered. Any other menu event stays IGNORED.
      if(a_pEvent.evtType == AWFMenuEventType.AWFMENU_ITEMSELECT)
      {
        // Determine action
        switch (a_pEvent.selectedItem)
        {
          case 1073:
            closeForm();
            status = AWStatusType.AWSTATUS_HANDLED;
            break;

          default:
            break;
        }// switch
        }

        // Play the menu sound if the event was handled
        if (status == AWStatusType.AWSTATUS_HANDLED)
            m_app.m_audio.playSound(4000);

        // Return the status
        return (status);

    }// eventMenu()

    // ///////////////////////////////////////////////////////////////////////////////////
    // eventGadget()
    // ///////////////////////////////////////////////////////////////////////////////////
    public AWStatusType eventGadget(AWFGadgetEventDataType a_pEvent)
    {
      AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

      switch (a_pEvent.id)
      {
        // Either gadget closes the form without playing a sound.
        case 1:
        case 2:
          closeForm();
          status = AWStatusType.AWSTATUS_HANDLED;
          break;

        default:
          break;
      }// switch

      return (status);
    }// eventGadget()
}
