/**
 * Fixed-size table of loop records, with each slot filled by a fresh MagicDequeLoopData.
 */
public class MagicDequeLoopArray
{
	MagicDequeLoopData LoopArray[];

    public MagicDequeLoopArray(int size){
        LoopArray=new MagicDequeLoopData[size];
        for(int i=0;i<size;++i)
            LoopArray[i]=new MagicDequeLoopData();
    }
}
