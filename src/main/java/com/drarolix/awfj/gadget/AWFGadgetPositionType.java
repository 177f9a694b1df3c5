package com.drarolix.awfj.gadget;

    public final class AWFGadgetPositionType
    {
        public int pos;         // Position. The position is relative to base Id or the
                                // parent form.
        public boolean relative;        // true: Position is relative to base Id
        public int align;           // Alignment type
        public int offset;          // Offset
        public int baseId;          // Base ID

        /**
         * Copy values from another position
         * @param a_src source to copy from
         */
        public void clone( AWFGadgetPositionType a_src )
        {
            // This copies into this object rather than returning a new one. Any field added to the
            // class must also be copied here.
            pos = a_src.pos;
            relative = a_src.relative;
            baseId = a_src.baseId;
            align = a_src.align;
            offset = a_src.offset;
        }
}
