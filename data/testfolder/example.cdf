[CDF]
Version=GC3.0

[Chip]
Name=PHYREX-EX
Rows=10
Cols=10
NumberOfUnits=6
MaxUnit=6
NumQCUnits=0

[Unit1]
Name=NONE
NumCells=8
UnitNumber=1
NumberBlocks=1

[Unit1_Block1]
Name=1000_at
BlockNumber=1
NumAtoms=4
NumCells=8
CellHeader=X	Y	PROBE	FEAT	QUAL	EXPOS	POS	CBASE	PBASE	TBASE	ATOM	INDEX	CODONIND	CODON	REGIONTYPE	REGION
Cell1=0	0	N	control	1000_at	0	13	A	T	T	0	0	-1	-1	99	
Cell2=1	0	N	control	1000_at	1	13	A	T	T	1	1	-1	-1	99	
Cell3=2	0	N	control	1000_at	2	13	A	T	T	2	2	-1	-1	99	
Cell4=3	0	N	control	1000_at	3	13	A	T	T	3	3	-1	-1	99	
Cell5=4	0	N	control	1000_at	0	13	A	A	T	0	4	-1	-1	99	
Cell6=5	0	N	control	1000_at	1	13	A	A	T	1	5	-1	-1	99	
Cell7=6	0	N	control	1000_at	2	13	A	A	T	2	6	-1	-1	99	
Cell8=7	0	N	control	1000_at	3	13	A	A	T	3	7	-1	-1	99	

[Unit2]
Name=NONE
NumCells=8
UnitNumber=2
NumberBlocks=1

[Unit2_Block1]
Name=1001_at
BlockNumber=1
NumAtoms=4
NumCells=8
CellHeader=X	Y	PROBE	FEAT	QUAL	EXPOS	POS	CBASE	PBASE	TBASE	ATOM	INDEX	CODONIND	CODON	REGIONTYPE	REGION
Cell1=8	0	N	control	1001_at	0	13	A	T	T	0	8	-1	-1	99	
Cell2=9	0	N	control	1001_at	1	13	A	T	T	1	9	-1	-1	99	
Cell3=0	1	N	control	1001_at	2	13	A	T	T	2	10	-1	-1	99	
Cell4=1	1	N	control	1001_at	3	13	A	T	T	3	11	-1	-1	99	
Cell5=2	1	N	control	1001_at	0	13	A	A	T	0	12	-1	-1	99	
Cell6=3	1	N	control	1001_at	1	13	A	A	T	1	13	-1	-1	99	
Cell7=4	1	N	control	1001_at	2	13	A	A	T	2	14	-1	-1	99	
Cell8=5	1	N	control	1001_at	3	13	A	A	T	3	15	-1	-1	99	

[Unit3]
Name=NONE
NumCells=8
UnitNumber=3
NumberBlocks=1

[Unit3_Block1]
Name=1002_at
BlockNumber=1
NumAtoms=4
NumCells=8
CellHeader=X	Y	PROBE	FEAT	QUAL	EXPOS	POS	CBASE	PBASE	TBASE	ATOM	INDEX	CODONIND	CODON	REGIONTYPE	REGION
Cell1=6	1	N	control	1002_at	0	13	A	T	T	0	16	-1	-1	99	
Cell2=7	1	N	control	1002_at	1	13	A	T	T	1	17	-1	-1	99	
Cell3=8	1	N	control	1002_at	2	13	A	T	T	2	18	-1	-1	99	
Cell4=9	1	N	control	1002_at	3	13	A	T	T	3	19	-1	-1	99	
Cell5=0	2	N	control	1002_at	0	13	A	A	T	0	20	-1	-1	99	
Cell6=1	2	N	control	1002_at	1	13	A	A	T	1	21	-1	-1	99	
Cell7=2	2	N	control	1002_at	2	13	A	A	T	2	22	-1	-1	99	
Cell8=3	2	N	control	1002_at	3	13	A	A	T	3	23	-1	-1	99	

[Unit4]
Name=NONE
NumCells=8
UnitNumber=4
NumberBlocks=1

[Unit4_Block1]
Name=1003_at
BlockNumber=1
NumAtoms=4
NumCells=8
CellHeader=X	Y	PROBE	FEAT	QUAL	EXPOS	POS	CBASE	PBASE	TBASE	ATOM	INDEX	CODONIND	CODON	REGIONTYPE	REGION
Cell1=4	2	N	control	1003_at	0	13	A	T	T	0	24	-1	-1	99	
Cell2=5	2	N	control	1003_at	1	13	A	T	T	1	25	-1	-1	99	
Cell3=6	2	N	control	1003_at	2	13	A	T	T	2	26	-1	-1	99	
Cell4=7	2	N	control	1003_at	3	13	A	T	T	3	27	-1	-1	99	
Cell5=8	2	N	control	1003_at	0	13	A	A	T	0	28	-1	-1	99	
Cell6=9	2	N	control	1003_at	1	13	A	A	T	1	29	-1	-1	99	
Cell7=0	3	N	control	1003_at	2	13	A	A	T	2	30	-1	-1	99	
Cell8=1	3	N	control	1003_at	3	13	A	A	T	3	31	-1	-1	99	

[Unit5]
Name=NONE
NumCells=8
UnitNumber=5
NumberBlocks=1

[Unit5_Block1]
Name=1004_at
BlockNumber=1
NumAtoms=4
NumCells=8
CellHeader=X	Y	PROBE	FEAT	QUAL	EXPOS	POS	CBASE	PBASE	TBASE	ATOM	INDEX	CODONIND	CODON	REGIONTYPE	REGION
Cell1=2	3	N	control	1004_at	0	13	A	T	T	0	32	-1	-1	99	
Cell2=3	3	N	control	1004_at	1	13	A	T	T	1	33	-1	-1	99	
Cell3=4	3	N	control	1004_at	2	13	A	T	T	2	34	-1	-1	99	
Cell4=5	3	N	control	1004_at	3	13	A	T	T	3	35	-1	-1	99	
Cell5=6	3	N	control	1004_at	0	13	A	A	T	0	36	-1	-1	99	
Cell6=7	3	N	control	1004_at	1	13	A	A	T	1	37	-1	-1	99	
Cell7=8	3	N	control	1004_at	2	13	A	A	T	2	38	-1	-1	99	
Cell8=9	3	N	control	1004_at	3	13	A	A	T	3	39	-1	-1	99	

[Unit6]
Name=NONE
NumCells=8
UnitNumber=6
NumberBlocks=1

[Unit6_Block1]
Name=AFFX-ctl_at
BlockNumber=1
NumAtoms=4
NumCells=8
CellHeader=X	Y	PROBE	FEAT	QUAL	EXPOS	POS	CBASE	PBASE	TBASE	ATOM	INDEX	CODONIND	CODON	REGIONTYPE	REGION
Cell1=0	4	N	control	AFFX-ctl_at	0	13	A	T	T	0	40	-1	-1	99	
Cell2=1	4	N	control	AFFX-ctl_at	1	13	A	T	T	1	41	-1	-1	99	
Cell3=2	4	N	control	AFFX-ctl_at	2	13	A	T	T	2	42	-1	-1	99	
Cell4=3	4	N	control	AFFX-ctl_at	3	13	A	T	T	3	43	-1	-1	99	
Cell5=4	4	N	control	AFFX-ctl_at	0	13	A	A	T	0	44	-1	-1	99	
Cell6=5	4	N	control	AFFX-ctl_at	1	13	A	A	T	1	45	-1	-1	99	
Cell7=6	4	N	control	AFFX-ctl_at	2	13	A	A	T	2	46	-1	-1	99	
Cell8=7	4	N	control	AFFX-ctl_at	3	13	A	A	T	3	47	-1	-1	99	

