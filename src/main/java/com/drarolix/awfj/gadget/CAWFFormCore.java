package com.drarolix.awfj.gadget;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWMouseStatusType;

/**
 * Subclasses supply the drawing, sizing, tap and extended-data handling for a form. m_form is the
 * parent viewed as a CAWFForm.
 */
public abstract class CAWFFormCore extends CAWFObject
{
    // -------------------------------------------------------------------------------
    //           CONSTRUCTORS
    // -------------------------------------------------------------------------------

    /**
     * @param a_parent Parent object.
     */
    public CAWFFormCore( CAWFObject a_parent )
    {
        super( a_parent );
        // The parent must be a CAWFForm, or this cast throws ClassCastException. m_form and the
        // parent are the same object.
        m_form = (CAWFForm) a_parent;
    }

    // -------------------------------------------------------------------------------
    //                          PUBLIC METHODS
    // -------------------------------------------------------------------------------

    /**
     * Draw the form.
     */
    public abstract void drawForm();

    /**
     * Calculate the form's rectangle.
     */
    public abstract void calculateFormSize();

    /**
     * Calculate the form's title rectangle.
     */
    public abstract void calculateTitleSize();

    /**
     * Initialize gadget rectangles after all the items have been added to the form.
     * @param a_groupStartIndex  first group/help group
     * @param a_pass pass
     */
    public abstract void initGadgetRect( int a_groupStartIndex, int a_pass );

    /**
     * Handle pen tap.
     */
    public abstract AWStatusType penTap( AWMouseStatusType a_status, int a_x, int a_y );

    /**
     * Handle extended data.
     *
     * @param a_dataId Data ID.
     * @param a_data Data for the Extended field.
     */
    public abstract int processExtendedData( int a_dataId, byte[] a_data );

    // -------------------------------------------------------------------------------
    //                          FIELDS
    // -------------------------------------------------------------------------------

    protected CAWFForm m_form;

}
